/*
 * Shows a nine-yuan deals grid with a slide-out category menu to its left, fetching item lists
 * over the network on worker threads. The first list loads in initValues, and each menu icon
 * fetches the category list, picks one entry by position and loads that entry's items. Every list
 * reaches the UI thread through mHandler, which swaps in a new adapter and hides the progress bar.
 * Any failed fetch goes to handlerError, which opens the no-network screen and ends the process.
 * Menu sliding is done by ScrollTask, which steps menuParams.leftMargin between leftEdge and
 * rightEdge.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.JkjAdapter;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TabJkjActivity extends Activity {

	private static int refreshCnt = 0;
	LinearLayout rootLayout;
	LinearLayout menuLayout;
	private View menu;
	private View content;
	private ImageView jiaju;
	private ImageView meishi;
	private ImageView muying;
	private ImageView nanz;
	private ImageView nz;
	private ImageView peishi;
	private ImageView meizhuang;
	private ImageView shuma;
	private ImageView qita;
	private ImageView xiebao;
	private String oid;
	boolean contentVisible = true;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Assigned nowhere in this class apart from this initializer.
	 */
	private int flag = 0;
	private int start = 0;
	private String url = null;
	private ProgressBar progressBar1;// 加载动画
	private int currentPage = 1;
	List<JkjBean> list = new ArrayList<JkjBean>();
	private TextView fenlei_jkj_name;
	private TextView name;
	/** 记录内容栏偏移距离 */
	private int rightEdge = 0;
	/**
	 * Negative menu width, set in initValues; the menu is fully hidden at this margin.
	 */
	private int leftEdge;
	/**
	 * Chosen from the screen width in onCreate, and it ends up as the menu's visible width.
	 */
	private int liubai = 0;

	private GridView mGridView;

	private JkjAdapter mAdapter;

	/** 记录菜单栏的偏移距离 */
	private int menuPadding = 0;

	private int screenWidth;

	/** 判断菜单是否显示出来 */
	private boolean isMenuVisible;

	/** 扭动菜单的移动滑速度 */
	public static final int SNAP_VELOCITY = 200;

	/** 记录手势按下时的横坐标 */
	private float xDown;

	/** 记录手势移动时的横坐标 */
	private float xMove;

	/** 记录手势抬起时的横坐标 */
	private float xUp;

	/** 菜单栏的布局参数 */
	private LinearLayout.LayoutParams menuParams;

	/** 计算手势移动速度的速度追踪器 */
	private VelocityTracker mVelocityTracker;

	/**
	 * Order matters: menuPadding must be computed before initValues reads it. fenlei_jkj_name gets
	 * its listener only after initValues has looked it up.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_jkj);
		oid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// 屏幕宽度作为左右引导页面格子的padding
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This local shadows the screenWidth field; the field is filled separately in initValues
		// from the display's getWidth.
		int screenWidth = dm.widthPixels;
		// Three width bands: above 1000 px gives 300, below 500 px gives 150, and anything from
		// 500 to 1000 gives 200.
		if (screenWidth > 1000) {
			liubai = 300;
		} else if (screenWidth < 500) {
			liubai = 150;
		} else {
			liubai = 200;
		}
		// Example: a 720 px screen gives liubai 200 and menuPadding 520. Then initValues sets the
		// menu width to 720 - 520 = 200, so the menu is as wide as liubai.
		menuPadding = screenWidth - liubai;
		// Must run before the listener at the fenlei_jkj_name line, because initValues is what
		// assigns that field.
		initValues();
		// 左右切换
		name = (TextView) findViewById(R.id.name);
		name.setText("九块九");
		ImageView dianji = (ImageView) findViewById(R.id.img_netease_top);
		// contentVisible tracks which pane was last requested, so each tap alternates between
		// sliding the menu in and sliding it out.
		dianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!contentVisible) {
					scrollToContent();
					contentVisible = true;
				} else {
					scrollToMenu();
					contentVisible = false;
				}
			}
		});
		// Shares contentVisible with the header icon, so taps on either view keep one consistent
		// toggle state.
		fenlei_jkj_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!contentVisible) {
					scrollToContent();
					contentVisible = true;
				} else {
					scrollToMenu();
					contentVisible = false;
				}

			}
		});
	}

	/**
	 * Wires the content and menu views, sizes the menu from menuPadding, starts the first list
	 * fetch and registers one listener per category icon.
	 */
	private void initValues() {

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Field copy of the screen width, used for both the menu width and the content width
		// below.
		screenWidth = wm.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content3);
		menu = findViewById(R.id.menu3);
		progressBar1 = (ProgressBar) content.findViewById(R.id.main_layout);
		// ScrollTask keeps mutating this same params object and reapplies it to the menu. The cast
		// requires the menu's parent to be a LinearLayout.
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// 将菜单栏的宽度设置为屏幕宽度减left
		menuParams.width = screenWidth - menuPadding;
		// 左边缘的值赋值为负的菜单栏宽度值，即：左移菜单栏的宽度
		leftEdge = -menuParams.width;
		// 将菜单栏的leftMargin设置左移的宽度
		menuParams.leftMargin = leftEdge;
		// 将内容栏的宽度设置为屏幕宽度
		content.getLayoutParams().width = screenWidth;
		// The right-hand header icon opens the search screen.
		ImageView img = (ImageView) content.findViewById(R.id.rightimg);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TabJkjActivity.this,
						SousuoActivity.class);
				startActivity(intent);
			}
		});
		mGridView = (GridView) content.findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The position indexes the list field, which mHandler replaces together with the
				// adapter, so positions line up with what the grid shows.
				String id = list.get(position).getId();
				Intent it = new Intent(TabJkjActivity.this,
						GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
			}
		});
		// Only states 1 and 2 start a fetch. For any other value nothing loads, and the progress
		// bar stays visible because only mHandler hides it.
		int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
		fenlei_jkj_name = (TextView) content.findViewById(R.id.fenlei_jkj_name);
		if (t == 1 || t == 2) {
			// The network call runs on a plain thread. The result is posted to mHandler, which was
			// created with the activity on the UI thread.
			new Thread() {
				public void run() {
					super.run();
					// Only mHandler, on the UI thread, replaces the list field. A null result goes
					// straight to handlerError, so mHandler never sees null from the first load.
					List<JkjBean> list = Source
							.getJkj("http://jkjby.deals.example/jkjby/view/etao99.php");
					if (list != null) {
						Message message = mHandler.obtainMessage();
						message.what = 0;
						message.obj = list;
						mHandler.sendMessage(message);
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}

				}
			}.start();
		}
		// Nine category icons share one pattern, differing only in label and list index. The order
		// is: 女装 0, 男装 1, 数码 2, 家居 3, 母婴 4, 配饰 5, 鞋包 6, 美妆 7, 美食 8.
		nz = (ImageView) menu.findViewById(R.id.nz);
		nz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("女装");
				// Tapping a category hides the menu first and marks the content as visible,
				// keeping the header toggle in step.
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					// The category list is fetched again on every tap. doInBackground runs off the
					// UI thread and onPostExecute runs back on it.
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Picks the first entry, so the fetched list must hold at least
								// one item.
								FenleiBean feibean = result.get(0);
								// The bean's id is used as the URL for the item list. It is stored
								// in the shared url field, which the thread below reads.
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										// Unlike the first load, a null list is forwarded here
										// too; mHandler's null branch is what routes it to
										// handlerError.
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								// A null category list sends the user to the no-network screen,
								// which then ends the process.
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}
			}
		});
		nanz = (ImageView) menu.findViewById(R.id.nanz);
		nanz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				fenlei_jkj_name.setText("男装");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 1 requires the category list to hold at least two entries.
								FenleiBean feibean = result.get(1);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}

			}
		});

		shuma = (ImageView) menu.findViewById(R.id.shuma);
		shuma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("数码");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 2 requires at least three entries.
								FenleiBean feibean = result.get(2);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}
			}
		});

		jiaju = (ImageView) menu.findViewById(R.id.jiaju);
		jiaju.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fenlei_jkj_name.setText("家居");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 3 requires at least four entries.
								FenleiBean feibean = result.get(3);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}

			}
		});

		muying = (ImageView) menu.findViewById(R.id.muying);
		muying.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("母婴");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 4 requires at least five entries.
								FenleiBean feibean = result.get(4);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}
			}
		});

		peishi = (ImageView) menu.findViewById(R.id.peishi);
		peishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("配饰");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 5 requires at least six entries.
								FenleiBean feibean = result.get(5);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}
			}
		});

		xiebao = (ImageView) menu.findViewById(R.id.xiebao);
		xiebao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("鞋包");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 6 requires at least seven entries.
								FenleiBean feibean = result.get(6);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}
			}
		});

		meizhuang = (ImageView) menu.findViewById(R.id.meizhuang);
		meizhuang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fenlei_jkj_name.setText("美妆");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 7 requires at least eight entries.
								FenleiBean feibean = result.get(7);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}
			}
		});

		meishi = (ImageView) menu.findViewById(R.id.meishi);
		meishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美食");
				scrollToContent();
				contentVisible = true;

				int t = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if (t == 1
						|| t == 2) {
					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {
						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... arg0) {
							return Source
									.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
						}

						@Override
						protected void onPostExecute(final List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result != null) {
								// Index 8 requires at least nine entries in the category list.
								FenleiBean feibean = result.get(8);
								url = feibean.getId();
								new Thread() {
									public void run() {
										List<JkjBean> list = Source.getJkj(url);
										Message msg = new Message();
										msg.what = 0;
										msg.obj = list;
										mHandler.sendMessage(msg);
									}
								}.start();
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}
						}
					}.execute();
				}
			}
		});
	}

	/**
	 * 实现菜单栏的向右偏移，即显示出来
	 */
	private void scrollToMenu() {
		// A positive step moves leftMargin up toward rightEdge, sliding the menu into view.
		new ScrollTask().execute(30);
	}

	/**
	 * 实现菜单栏的向左偏移，即藏起来
	 */
	private void scrollToContent() {
		// A negative step moves leftMargin down toward leftEdge, sliding the menu back off screen.
		new ScrollTask().execute(-30);
	}

	/**
	 * 创建滚动任务
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Starts from the menu's current margin and adds speed[0] every 20 ms until it passes an
		 * edge. Example with leftEdge -200 and speed 30: -170, -140, -110, -80, -50 and -20 are
		 * published. The next value, 10, is clamped to 0 and the loop stops.
		 */
		@Override
		protected Integer doInBackground(Integer... speed) {
			int leftMargin = menuParams.leftMargin;
			while (true) {
				leftMargin = leftMargin + speed[0];
				// Overshooting either edge clamps to it and ends the loop. The clamped value is
				// not published; it is applied in onPostExecute.
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				// Each intermediate margin is sent to onProgressUpdate on the UI thread, because
				// view layout may only change there.
				publishProgress(leftMargin);
				// The 20 ms pause sets the animation pace; without it the menu would jump almost
				// straight to the edge.
				sleep(20);
			}
			// The sign of the step decides the final state: scrolling right leaves the menu shown.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			menuParams.leftMargin = leftMargin[0];
			// Setting the params again makes the menu re-layout at the new margin.
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// Applies the exact edge value that the loop clamped to.
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}
	}

	/**
	 * 回收VelocityTracker
	 */
	private void recycleVelocityTracker() {
		// Requires a non-null tracker. The field is cleared afterwards so the recycled tracker is
		// not reused.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * 使当前线程睡眠指定的毫秒数。
	 * 
	 * @param millis
	 *            指定当前线程睡眠多久，以毫秒为单位
	 */
	private void sleep(long millis) {
		try {
			// An interrupt is only printed, and the scroll loop carries on with its next step.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reacts the same way to every message; the what and obj passed by callers are not read.
	 */
	Handler handlerError = new Handler() {
		public void handleMessage(Message msg) {
			Intent mIntent = new Intent();
			// The flag extra set to 1 tells the target screen that there is no network.
			mIntent.putExtra("flag", 1);// 表示没网络
			mIntent.setClass(TabJkjActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(mIntent);
			// The process ends right after the start request, so this activity does no further
			// work.
			System.exit(0);// 退出应用程序
		}
	};

	/**
	 * Handles only what 0. Any other code is ignored, and the progress bar is not hidden in that
	 * case.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null obj means the fetch returned nothing.
				if (null != msg.obj) {
					// The unchecked cast relies on every sender with what 0 putting a
					// List<JkjBean> in obj.
					list = (List<JkjBean>) msg.obj;
					// A new adapter is built for each result, so the grid always shows exactly the
					// latest list.
					mAdapter = new JkjAdapter(TabJkjActivity.this, list);
					mGridView.setAdapter(mAdapter);
				} else {
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
				// Runs after both branches, so the spinner is hidden even when the error path was
				// taken.
				progressBar1.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Both statistics libraries are told of the pause here and of the resume in onResume, so
		// their session timing stays paired.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

	// 定义一个退出代码
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirm dialog instead of closing this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming kills the whole process at once rather than
									// finishing only this activity.
									android.os.Process
											.killProcess(android.os.Process
													.myPid());// 此方法可以全部退出
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();
			// Returning true consumes the back press, so the default handling that would finish
			// the activity never runs.
			return true;
		}
		// All other keys fall through to the default behaviour.
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows a grid of upcoming deal items loaded from a remote listing URL, with a slide-in category
 * menu that reloads the grid for one category. Each fetch runs on a plain thread that stores its
 * result in the shared list field and posts a message to mHandler, which builds a new YugaoAdapter
 * on the main thread and hides the progress bar. A null result goes to handlerError instead, which
 * opens the connection-error screen and ends the process. The menu slides by stepping its left
 * margin in ScrollTask between leftEdge (hidden) and rightEdge 0 (shown). Tapping an item opens
 * its detail screen, and back asks before killing the process.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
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
import com.ixmerex.adpter.YugaoAdapter;
import com.ixmerex.entity.YugaoBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.NetworkUtils;

import java.util.List;

public class YuGaoActivity extends Activity {

	/**
	 * Layout params of the menu view; its leftMargin is the slide position, written on the main
	 * thread by initValues and ScrollTask's callbacks, and read by doInBackground as the start of
	 * each slide.
	 */
	private LinearLayout.LayoutParams menuParams;
	/**
	 * 屏幕宽度值。
	 */
	private int screenWidth;

	/**
	 * Menu width in pixels, picked from the screen width in onCreate: 300, 150 or 200.
	 */
	private int liubai;

	/**
	 * 菜单栏的最大左边距
	 */
	private int rightEdge = 0;

	/**
	 * 菜单栏完全显示时留给内容栏的宽度。
	 */
	private int menuPadding = 0;

	/**
	 * 主内容的布局。
	 */
	private View content;

	/**
	 * 菜单的布局。
	 */
	private View menu;

	private GridView mGridView;

	private YugaoAdapter adapter;

	private List<YugaoBean> list;

	private ProgressBar progress;

	/**
	 * Negative menu width: the leftMargin at which the menu sits fully left of the screen, and
	 * ScrollTask's lower clamp.
	 */
	private int leftEdge;

	/**
	 * Set by ScrollTask when a slide ends: true after a slide toward rightEdge, false after one
	 * toward leftEdge.
	 */
	private boolean isMenuVisible;
	private TextView fenlei_name;

	private ImageView sousuo;
	private ImageView nvzhuang;
	private ImageView nanzhuang;
	private ImageView shuma;
	private ImageView baihuo;
	private ImageView muying;
	private ImageView peishi;
	private ImageView xiezi;
	private ImageView meirong;
	private ImageView meishi;

	public static final int SNAP_VELOCITY = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_yugao);
		// 初始化宽度值
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Above 1000 px gives 300 and below 500 gives 150; 500 to 1000 inclusive gives 200, so a
		// 720 px screen gets 200.
		if (width > 1000) {
			liubai = 300;
		} else if (width < 500) {
			liubai = 150;
		} else {
			liubai = 200;
		}
		// Must be set before initValues, which subtracts it from the screen width again; with 720
		// px, menuPadding is 520 and the menu width comes back as 200 when both width readings
		// agree.
		menuPadding = width - liubai;
		initValues();
		progress = (ProgressBar) findViewById(R.id.main_layout);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the list of the adapter shown, which a later fetch cannot
				// change before its own adapter is set.
				String numIid = ((YugaoBean) parent.getItemAtPosition(position)).getNum_iid();

				Intent it = new Intent(YuGaoActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", numIid);
				startActivity(it);
			}
		});
		sousuo = (ImageView) findViewById(R.id.rightimg);
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(YuGaoActivity.this, SousuoActivity.class);
				startActivity(it);

			}
		});
		// Initial load with no category parameter, run off the main thread; unlike the category
		// buttons it skips the network-state check, so a failed fetch goes straight to
		// handlerError.
		new Thread() {
			@Override
			public void run() {
				list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data");
				if (list != null) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					mHandler.sendMessage(msg);
				} else {
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
			}
		}.start();

	}

	/**
	 * Sizes and parks the menu off screen, then wires the menu toggle and the category buttons;
	 * relies on menuPadding already being set by onCreate.
	 */
	private void initValues() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content2);
		menu = findViewById(R.id.menu2);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// 菜单宽度为屏幕宽度减去留给内容栏的宽度
		menuParams.width = screenWidth - menuPadding;

		// For a 200 px menu this is -200, so setting it as the margin below hides the whole menu
		// to the left.
		leftEdge = -menuParams.width;
		// 左边缘的值赋值为负menu宽度

		menuParams.leftMargin = leftEdge;
		// Keeps the content at full screen width so its size does not depend on where the menu
		// margin is.
		content.getLayoutParams().width = screenWidth;

		ImageView dianji = (ImageView) findViewById(R.id.img_netease_top);
		fenlei_name = (TextView) findViewById(R.id.fenlei_jkj_name);
		dianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// contentVisible starts true because the menu starts hidden, so the first tap
				// shows the menu. The flag flips as soon as a slide starts, so a tap during a
				// slide starts a second ScrollTask from the current margin.
				if (!contentVisible) {
					scrollToContent();
					contentVisible = true;
				} else {
					scrollToMenu();
					contentVisible = false;
				}
			}
		});

		// Category ids sent as cid: nvzhuang 1, nanzhuang 2, xiezi 3, peishi 4, meirong 5, shuma
		// 6, baihuo 7, meishi 8, muying 9.
		nvzhuang = (ImageView) findViewById(R.id.nz3);
		nanzhuang = (ImageView) findViewById(R.id.nanz3);
		shuma = (ImageView) findViewById(R.id.shuma3);
		baihuo = (ImageView) findViewById(R.id.baihuo3);
		muying = (ImageView) findViewById(R.id.muying3);
		peishi = (ImageView) findViewById(R.id.peishi3);
		xiezi = (ImageView) findViewById(R.id.xiebao3);
		meirong = (ImageView) findViewById(R.id.meizhuang3);
		meishi = (ImageView) findViewById(R.id.meishi3);

		// 设置按钮的监听器
		nvzhuang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each category button hides the menu and sets the title whatever the network
				// state; the refetch below runs only when that state is 1 or 2, otherwise the grid
				// keeps its previous items.
				scrollToContent();
				contentVisible = true;
				fenlei_name.setText("女装");
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {

					// Same hand-off as the initial load: a non-null result is stored in list and
					// signalled with what 1, a null one goes to handlerError.
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=1");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		nanzhuang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("男装");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=2");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		shuma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("数码");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=6");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		baihuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("百货");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=7");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		muying.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("母婴");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=9");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		peishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("配饰");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=4");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		xiezi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("鞋子");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=3");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		meirong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("美容美妆");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=5");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

		meishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenlei_name.setText("美食特产");
				scrollToContent();
				contentVisible = true;
				int status = NetworkUtils.getNetworkState(YuGaoActivity.this);
				if (status == 1 || status == 2) {
					new Thread() {
						@Override
						public void run() {
							list = Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data&cid=8");
							if (list != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}
						}
					}.start();
				}
			}
		});

	}

	/**
	 * Created during field setup on the main thread, so handleMessage runs there and may touch
	 * views. It reads the list field rather than msg.obj, so when fetches overlap the grid shows
	 * whatever list holds when the message is handled.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Checked again because another fetch thread may have set list to null after this
				// message was posted.
				if (list != null) {
					adapter = new YugaoAdapter(YuGaoActivity.this, list);
					mGridView.setAdapter(adapter);
				} else {
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}

				// Nothing in this class shows the progress bar again, so later category fetches
				// run without it.
				progress.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示菜单。
	 */
	private void scrollToMenu() {
		// Positive speed: the margin rises 30 px per step toward rightEdge 0.
		new ScrollTask().execute(30);
	}

	/**
	 * 隐藏菜单。
	 */
	private void scrollToContent() {
		// Negative speed: the margin falls 30 px per step toward leftEdge.
		new ScrollTask().execute(-30);
	}

	/**
	 * An interrupt is printed and ignored, so that animation step just ends early.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * doInBackground computes the margins on a worker thread; onProgressUpdate and onPostExecute
	 * apply them on the main thread, where the layout may be changed.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				// Worked example with leftEdge -200 and speed 30: -170, -140, -110, -80, -50 and
				// -20 are published about 20 ms apart, then 10 passes 0 and is clamped. The
				// clamped end value is not published; onPostExecute applies it.
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			// Direction alone decides the flag, even if the slide started already at the edge and
			// moved nothing.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			// The shared params object is changed in place; setLayoutParams is what makes the view
			// lay out again with the new margin.
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// Applies the clamped edge value, which the loop never published.
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}
	}

	/**
	 * True while the menu is hidden; the toggle button flips it and every category button sets it
	 * back to true.
	 */
	boolean contentVisible = true;
	/**
	 * Handles any message the same way: starts the error screen with flag 1, then System.exit(0)
	 * ends the process right after the start request.
	 */
	Handler handlerError = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(YuGaoActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and shows a confirm dialog; confirming kills this app's own process,
		// cancelling only closes the dialog. Other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							android.os.Process.killProcess(android.os.Process.myPid()); // 退出程序
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;// 不执行父类的方法

	}

	/**
	 * Both statistics SDKs get pause here and resume in onResume, so the calls stay paired with
	 * the activity lifecycle.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

}

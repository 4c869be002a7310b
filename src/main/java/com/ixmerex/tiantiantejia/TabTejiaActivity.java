/*
 * Shows a paged list of deals from a remote feed, with an auto-advancing banner pager as the list
 * header and a category menu that slides in from the left edge. onCreate sizes the menu and banner
 * from the screen width, then initValues binds the views and starts background threads that load
 * the default list and the banners. Results come back to the UI thread through mHandler, and any
 * failed fetch goes to handlerError. Picking a category removes the banner header, switches the
 * source url and reloads page 1. Pull-down reloads and pull-up pages through the same shared
 * fields total, list, url, flag and currentPage, while onResume starts a ticker that advances the
 * banner and onPause stops it.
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
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.TttjAdapter;
import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.TttjBean;
import com.ixmerex.entity.TttjTotalBean;
import com.ixmerex.service.MyViewpager;
import com.ixmerex.service.Source;
import com.ixmerex.util.ImageLoader;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements both PullToRefreshView listeners, so pulling down calls onHeaderRefresh and pulling
 * up calls onFooterRefresh on this activity.
 */
public class TabTejiaActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	LinearLayout topLinearLayout, bottomLinearLayout;
	
	PullToRefreshView mPullToRefreshView;

	private LinearLayout.LayoutParams menuParams;

	/**
	 * Width of the display in pixels, read in initValues and used to size both the menu and the
	 * content pane.
	 */
	private int screenWidth;

	/**
	 * leftMargin of the menu when it is fully hidden: minus the menu width, which places the whole
	 * menu left of the screen.
	 */
	private int leftEdge;

	/**
	 * leftMargin of the menu when it is fully shown; ScrollTask clamps at this value.
	 */
	private int rightEdge = 0;

	/**
	 * Part of the screen width that the menu does not take; the menu width is screenWidth minus
	 * this value.
	 */
	private int menuPadding = 0;

	private View content;

	private View menu;

	private float xDown;

	private float xMove;

	private float xUp;

	/**
	 * Flipped by the toggle buttons as soon as a slide starts, not when it ends, so a second tap
	 * reverses the direction.
	 */
	boolean contentVisible = true;

	private TextView name;

	private List<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * Index of the banner page that is shown or about to be shown. The ticker, the page listener
	 * and the banner tap handler all share it.
	 */
	private int currentItem = 0;

	private MyViewpager viewPager;

	private int location = 0;

	public ImageLoader imageLoader;

	private List<AdviceBean> adviceBeans;

	/**
	 * Height in pixels of the banner header, set in onCreate to 3/8 of the screen width.
	 */
	private int length;

	private FenleiBean fenleiBean;

	/**
	 * 0 means the default feed; the category handlers set it to 1, and then both refresh paths use
	 * url. Nothing here sets it back to 0.
	 */
	private int flag;

	/**
	 * Category feed url chosen from the menu; it is read only when flag is 1.
	 */
	private String url = null;

	/**
	 * Page number that the next pull-up probes; reset to 1 whenever a first page is loaded.
	 */
	private int currentPage = 1;

	private ScheduledExecutorService scheduledExecutorService;

	private String id;

	private TttjAdapter mAdapter;

	private TextView fenlei_jkj_name;

	private VelocityTracker mVelocityTracker;// 缓冲速度
	public static final int SNAP_VELOCITY = 200;// 移动速度正负200

	private String oid;

	private List<FenleiBean> fenleibean;

	private int liubai;

	private ListView mListView;

	/**
	 * Latest fetch result. Worker threads overwrite it, and its list is copied into list.
	 */
	private TttjTotalBean total;

	/**
	 * Rows shown by the adapter; pull-up pages are appended to this same instance.
	 */
	private List<TttjBean> list = new ArrayList<TttjBean>();

	private boolean isMenuVisible;

	private ProgressBar progressBar1;
	
	private ImageView nz,peishi,nanxienvxie,nanzhuang,muying,baihuo,meishi,shuma,meirong,cheping,neiyi,qianggou,quanbu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_tejia);
		imageLoader = new ImageLoader(this);

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		System.out.println("width=" + width);
		// Banner height example: a width of 1080 gives 1080 * 3 / 8 = 405 pixels.
		length = width * 3 / 8;
		// Picks the menu width by screen class: 1080 px gives 300, 720 px gives 200 and 480 px
		// gives 150, so menuPadding becomes 780, 520 or 330.
		if (width > 1000) {
			liubai = 300;
		} else if (width < 500) {
			liubai = 150;

		} else {
			liubai = 200;
		}
		// Must be set before initValues, which reads menuPadding to size the menu.
		menuPadding = width - liubai;

		initValues();

		// Only network states 1 and 2 start the banner fetch. Otherwise no banners load, and the
		// ticker exits early because imageViews stays empty.
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if (i == 1 || i == 2) {
			new Thread() {

				public void run() {
					String add = "http://cloud.deals.example/yunying/spzt.php?";
					// adviceBeans is written on this worker thread and read on the UI thread when
					// message 30 arrives.
					adviceBeans = Source.getAdvices(add);
					if (adviceBeans != null) {
						mHandler.sendMessage(mHandler.obtainMessage(30));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(100,
								1));
					}
				}
			}.start();
		}

		// The device id is appended to every banner link in MyPageChangeListener.
		oid = Settings.Secure.getString(
				this.getContentResolver(), Settings.Secure.ANDROID_ID);
		name = (TextView) findViewById(R.id.name);
		name.setText("天天折扣");
		ImageView dianji = (ImageView) findViewById(R.id.img_netease_top);
		// The top image toggles the menu: it slides in when the content is showing and slides out
		// when the menu is showing.
		dianji.setOnClickListener(new OnClickListener() {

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
		// fenlei_jkj_name is assigned inside initValues, so this listener can only be attached
		// after that call.
		fenlei_jkj_name.setOnClickListener(new OnClickListener() {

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

	private void initValues() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		content = findViewById(R.id.content1);
		menu = findViewById(R.id.menu1);
		progressBar1 = (ProgressBar) content.findViewById(R.id.main_layout);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// With a 1080 px screen, 1080 - 780 = 300 px of menu width, so leftEdge is -300 and the
		// menu starts hidden.
		menuParams.width = screenWidth - menuPadding;
		leftEdge = -menuParams.width;
		menuParams.leftMargin = leftEdge;
		// The content pane is pinned to the full screen width, so it keeps its size while the menu
		// margin changes.
		content.getLayoutParams().width = screenWidth;

		mListView = (ListView) content.findViewById(R.id.listview);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, length);
		viewPager = new MyViewpager(this);
		viewPager.setPadding(0, 0, 0, 0);
		viewPager.setLayoutParams(params);
		// The header is added before any adapter is set. Message 0 sets the adapter later, and
		// older ListView versions reject headers added after setAdapter.
		mListView.addHeaderView(viewPager);
		ImageView img = (ImageView) findViewById(R.id.rightimg);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TabTejiaActivity.this,
						SousuoActivity.class);
				startActivity(intent);
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		fenlei_jkj_name = (TextView) findViewById(R.id.fenlei_jkj_name);
		
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if (i == 1 || i == 2) {
			new Thread() {
				public void run() {
					super.run();
					// Loads the default feed without a category. The result goes into the fields
					// total and list, and message 0 reads the field rather than msg.obj.
					total = Source
							.getTttj("http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data");
					if (total != null) {
						list = total.getList();
						Message message = mHandler.obtainMessage();
						message.what = 0;
						message.obj = list;
						mHandler.sendMessage(message);
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(100,
								1));
					}

				};
			}.start();
		}
		
		// Registers this activity for both pull directions, which dispatch to onHeaderRefresh and
		// onFooterRefresh.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		nz = (ImageView)menu.findViewById(R.id.nz1);
		nz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops the banner header once a category is chosen. Only initValues adds it, so
				// it stays hidden from here on.
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("时尚女装");
				// Switches both refresh paths to the category url.
				flag = 1;

				// Slides the menu away so the reloaded list is visible, and marks the content as
				// showing.
				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						// Paging restarts from the first page of the new category.
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=1";
						new Thread() {

							public void run() {
								// The worker reads the url field when it runs, and the result
								// replaces list before message 0 rebuilds the adapter.
								total = Source.getTttj(url);

								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			}
		});
		
		// Follows the same steps as the nz handler, with its own title and url.
		neiyi = (ImageView)menu.findViewById(R.id.neiyi1);
		neiyi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("舒适内衣");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=11";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);

								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});
		
		
		// Follows the same steps as the nz handler, with its own title and url.
		peishi = (ImageView)menu.findViewById(R.id.peishi1);
		peishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("包包配饰");
				flag = 1;

				scrollToContent();
				contentVisible = true;
				
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == 1 || i == 2) {
					currentPage = 1;
					url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=4";
					new Thread() {

						public void run() {
							total = Source.getTttj(url);
							if (total != null) {
								list = total.getList();

								Message msg = new Message();
								msg.what = 0;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {

								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}

						};
					}.start();
				}
			}
		});
		
		// Follows the same steps as the nz handler, with its own title and url.
		nanxienvxie = (ImageView)menu.findViewById(R.id.nvxie1);
		nanxienvxie.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("男鞋女鞋");
				flag = 1;

				scrollToContent();
				contentVisible = true;
				
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == 1 || i == 2) {
					currentPage = 1;
					url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=3";
					new Thread() {

						public void run() {
							total = Source.getTttj(url);

							if (total != null) {
								list = total.getList();

								Message msg = new Message();
								msg.what = 0;
								msg.obj = list;
								mHandler.sendMessage(msg);
							} else {

								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}

						};
					}.start();
				}
			
			
			}
		});
		
		// Follows the same steps as the nz handler, with its own title and url.
		nanzhuang = (ImageView)menu.findViewById(R.id.nanzhuang1);
		nanzhuang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("品质男装");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=2";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);

								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});
			
		// Follows the same steps as the nz handler, with its own title and url.
		muying = (ImageView)menu.findViewById(R.id.muying1);
		muying.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("母婴儿童");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=9";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);
								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});
		
		// Follows the same steps as the nz handler, with its own title and url.
		baihuo = (ImageView)menu.findViewById(R.id.baihuo1);
		baihuo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("日用百货");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=7";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);
								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});

		// Follows the same steps as the nz handler, with its own title and url.
		meishi = (ImageView)menu.findViewById(R.id.meishi1);
		meishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("美食特产");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=8";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);
								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});
		
		// Follows the same steps as the nz handler, with its own title and url.
		shuma = (ImageView)menu.findViewById(R.id.shuma1); 
		shuma.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("数码家电");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=6";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);
								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});	
		
		// Follows the same steps as the nz handler, with its own title and url.
		meirong = (ImageView)menu.findViewById(R.id.meirong1);
		meirong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("美容护肤");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=5";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);
								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});

		// Follows the same steps as the nz handler, with its own title and url.
		cheping = (ImageView)menu.findViewById(R.id.cheping1);
		cheping.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListView.removeHeaderView(viewPager);
				fenlei_jkj_name.setText("车品户外");
				flag = 1;

				scrollToContent();
				contentVisible = true;
					
					int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
					if (i == 1 || i == 2) {
						currentPage = 1;
						url = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&cid=10";
						new Thread() {

							public void run() {
								total = Source.getTttj(url);
								if (total != null) {
									list = total.getList();

									Message msg = new Message();
									msg.what = 0;
									msg.obj = list;
									mHandler.sendMessage(msg);
								} else {

									handlerError.sendMessage(handlerError
											.obtainMessage(100, 1));
								}

							};
						}.start();
					}
			
			
			}
		});

	}


	private void scrollToMenu() {

		// A positive speed raises leftMargin by 30 px per step until it reaches rightEdge.
		new ScrollTask().execute(30);
	}

	private void scrollToContent() {

		// A negative speed lowers leftMargin by 30 px per step until it reaches leftEdge.
		new ScrollTask().execute(-30);
	}

	/**
	 * Animates the menu's leftMargin on a background thread and applies each step on the UI
	 * thread. For example, from -300 with speed 30 it publishes -270, -240 and so on up to 0 every
	 * 20 ms, about 200 ms in all. It then computes 30, clamps it to 0 and stops.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			// Starts from the current margin, so a slide that begins mid-way continues from where
			// the menu is.
			int leftMargin = menuParams.leftMargin;

			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				// The clamped edge value is never published inside the loop; onPostExecute applies
				// it.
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
			// Records the final state from the direction alone, not from the margin that was
			// reached.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			// Runs on the UI thread, where changing layout params is allowed.
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}
	}

	/**
	 * Any interruption is only logged, so the slide keeps going.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pager adapter whose pages are the banner ImageViews themselves. instantiateItem adds the
	 * stored view and returns it as the page key.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			// Zero until message 30 has filled imageViews.
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View view, int arg1) {
			((ViewPager) view).addView(imageViews.get(arg1));
			return imageViews.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Works as an identity check because instantiateItem returns the view itself as the
			// key.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {

			// No pager state is saved, so the pager does not restore its position.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}

	/**
	 * Keeps currentItem in step with swipes and attaches the tap handler to the page that is
	 * selected.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {

		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// A manual swipe resets the ticker's base, so the next auto-advance moves on from
			// here.
			currentItem = position;

			oldPosition = position;
			// Each time a page is selected, its tap listener is replaced with a new one.
			imageViews.get(position).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String version = Source
							.getVerName(getApplicationContext());
					// The link is read at tap time using currentItem, so it follows the ticker's
					// latest position. Query parameters with the device id, app version, channel
					// and scheme strings are appended to it.
					String url = adviceBeans.get(currentItem).getLink()
							+ "&app_id=YOUR_APP_ID&app_oid=" + oid
							+ "&app_version=" + version + "&app_channel="
							+ getResources().getString(R.string.channel)
							+ "&sche="
							+ getResources().getString(R.string.pashley);
					Intent it = new Intent(TabTejiaActivity.this,
							MytaobaoActivity.class);
					it.putExtra("url", url);
					startActivity(it);
				}
			});
		}
	}

	/**
	 * Timer tick run on the executor thread. It only moves the index; the page change is done on
	 * the UI thread.
	 */
	private class ScrollTasks implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// Before the banners arrive there is nothing to advance, and a division by zero
				// would end the schedule for good.
				if (imageViews.isEmpty()) {
					return;
				}
				// Wraps around: with 3 banners, currentItem 2 becomes (2 + 1) % 3 = 0.
				currentItem = (currentItem + 1) % imageViews.size();
				// Message 40 makes the UI thread call setCurrentItem, because the pager cannot be
				// touched from this thread.
				mHandler.obtainMessage(40).sendToTarget();

			}
		}

	}

	/**
	 * Handles every failed fetch in the same way, whatever the message contents: it opens
	 * CannotConnectInternetActivity with flag 1, then System.exit(0) ends the process.
	 */
	Handler handlerError = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabTejiaActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);

		};
	};

	/**
	 * Message codes are: 0 shows list through a new adapter, 1 appends the page in obj, 2 follows
	 * an in-place refresh, 5 means no more pages, 30 means banners are loaded, and 40 is the
	 * auto-advance tick from ScrollTasks.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:

				// Reads the list field set by the worker, not msg.obj. A null field sends the
				// error path.
				if (list != null) {

					mAdapter = new TttjAdapter(TabTejiaActivity.this,
							list);
					mListView.setAdapter(mAdapter);
				} else {
					handlerError.sendMessage(handlerError
							.obtainMessage(100, 1));
				}
				// Hides the initial spinner and ends any header pull, including after a category
				// load that was not started by a pull.
				progressBar1.setVisibility(View.GONE);
				mPullToRefreshView.onHeaderRefreshComplete();
				break;

			case 1:
				// Appends to the very list the adapter was built from, so notifyDataSetChanged
				// shows the new rows.
				list.addAll((List<TttjBean>) msg.obj);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			case 2:
				mAdapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 5:
				Toast.makeText(TabTejiaActivity.this, "没有更多宝贝啦 ~",
						Toast.LENGTH_LONG).show();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			case 30:
				// Builds one ImageView per banner, loads its picture through imageLoader and keeps
				// it in imageViews for MyAdapter.
				for (int i = 0; i < adviceBeans.size(); i++) {
					ImageView imageView = new ImageView(TabTejiaActivity.this);

					String imgurl = adviceBeans.get(i).getPic_url();
					imageLoader.DisplayImage(imgurl, TabTejiaActivity.this,
							imageView, 400);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageViews.add(imageView);

				}
				// The adapter is set only after imageViews is filled, so getCount already sees
				// every banner.
				viewPager.setAdapter(new MyAdapter());
				MyPageChangeListener pageChangeListener = new MyPageChangeListener();
				viewPager.setOnPageChangeListener(pageChangeListener);
				// The first page is never reported as selected, so it gets its tap listener here.
				pageChangeListener.onPageSelected(0);
				break;

			case 40:
				// Applies the index advanced by ScrollTasks; the pager then calls onPageSelected,
				// which attaches the tap listener.
				viewPager.setCurrentItem(currentItem);

				break;
			}

		};
	};

	/**
	 * Page currentPage of the current source, default list or category url, is fetched only to
	 * read is_end. When that is "0", the counter advances and
	 * the next page is fetched and handed to message 1, which appends it on the UI thread to list,
	 * the one the adapter holds, and notifies the adapter. For example, currentPage 1 checks page
	 * 1, then loads and appends page 2. Any other is_end shows the no-more toast.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if (i == 1 || i == 2) {
			// Waits 1 s before fetching, then does the network work on a new thread.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {

					new Thread() {
						public void run() {
							// Probes the current page of the active source only to read is_end.
							// Default feed: default url plus "&page=1" when currentPage is 1.
							total = Source.getTttj((flag == 0 ? "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data" : url) + "&page="
									+ currentPage);
							if (total != null) {
								// "0" means more pages exist. The counter moves first, so the next
								// fetch asks for the following page.
								if (total.getIs_end().equals("0")) {
									currentPage++;
									// Default feed branch; the category branch below does the same
									// with url.
									if (flag == 0) {
										total = Source
												.getTttj("http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data&page="
														+ currentPage);
										List<TttjBean> list1 = total != null ? total.getList() : null;
										if (list1 != null) {
											mHandler.sendMessage(mHandler
													.obtainMessage(1, list1));

										} else {
											handlerError.sendMessage(handlerError
													.obtainMessage(100, 1));
										}

									} else {
										total = Source
												.getTttj(url + "&page="
														+ currentPage);
										if (total != null) {
											List<TttjBean> list2 = total
													.getList();
											mHandler.sendMessage(mHandler
													.obtainMessage(1, list2));

										} else {
											handlerError.sendMessage(handlerError
													.obtainMessage(100, 1));
										}
									}

								} else {
									// The source reports the end, so message 5 shows the toast and
									// stops the footer spinner.
									mHandler.sendMessage(mHandler.obtainMessage(5));

								}

							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}

						};
					}.start();

				}
			}, 1000);

		} else {
			// With no usable network, the spinner is stopped at once so the pull does not hang.
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * Reloads the first page of the current source, default or category url, and rebuilds the
	 * adapter through message 0. Paging restarts from the first page.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if (i == 1 || i == 2) {
			// Reset on the UI thread before the delay, so a pull-up that starts later probes page
			// 1 again.
			currentPage = 1;
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {

					new Thread() {
						public void run() {
							super.run();

							// Chooses the source the same way as onFooterRefresh: the default feed
							// when flag is 0, otherwise the category url.
							if (flag == 0) {
								total = Source
										.getTttj("http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data");
								list = total != null ? total.getList() : null;
							} else {

								total = Source.getTttj(url);
								list = total != null ? total.getList() : null;
							}
							// Message 0 rebuilds the adapter from the new list and ends the header
							// pull.
							if (list != null) {
								mHandler.sendMessage(mHandler.obtainMessage(0));
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
							}

						};
					}.start();

				}
			}, 1000);

		} else {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back asks for confirmation instead of closing the activity.
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Confirming kills the whole process rather than finishing the
									// activity.
									android.os.Process.killProcess(android.os.Process.myPid());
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
			// Returning true consumes the key, so the default back handling does not run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onPause() {
		// The analytics pause calls and the shutdown pair with the resume calls and the executor
		// created in onResume.
		super.onPause();
		// Shutting down cancels the periodic ticks, so the banner stops advancing while the
		// activity is paused.
		scheduledExecutorService.shutdown();
		/* 友盟 */
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new executor is made on each resume, because onPause shuts the previous one down and a
		// shut-down executor takes no new tasks. The first advance comes after 1 s, then every 3
		// s.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTasks(), 1, 3,
				TimeUnit.SECONDS);
		/* 友盟 */
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

}

/*
 * Hosts the app's four main tabs in a ViewPager driven by a bottom RadioGroup, and at start-up
 * sets up the crash reporter, may ask for notification permission and checks the app version. init
 * runs the start-up work, and onLayoutLoaded builds the pages and handles an advertisement jump
 * passed in the intent. onDataReady keeps the radio buttons and the pager in step in both
 * directions. Pager index 0 is the device page, 1 sleep, 2 find and 3 my; the radio, status-bar
 * and selectFindPage logic all depend on that order.
 */
package com.zensatix.headset.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.AdvertiseInfo;
import com.zensatix.headset.ui.fragment.FindTabFragment;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.fragment.MyFragment;
import com.zensatix.headset.ui.fragment.SleepFragment;

import java.util.ArrayList;

import adapter.MainPagerAdapter;
import com.tencent.bugly.Bugly;
import io.reactivex.Observable;
import app.ui.listener.NotificationPermissionCallback;
import app.permissions.PermissionRequester;
import app.firmware.StatusBarHelper;
import app.firmware.PermissionCheckCallback;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;

public class MainActivity extends BaseActivity
{
  /**
   * Status-bar mode used for the initial page and for tabs 0 and 1.
   */
  public static final int DEFAULT_PAGE = 0;

  /**
   * Page fragments in pager order, filled once in onLayoutLoaded and handed to MainPagerAdapter.
   */
  public final ArrayList fragments = new ArrayList<>();
  /**
   * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means the
   * first press always shows it.
   */
  public long lastBackPressTime = 0;

  @BindView(R.id.rg_menu)
  RadioGroup rgMenu;
  @BindView(R.id.vp_content)
  ViewPager vpContent;
  public AdvertiseInfo advertiseInfo;

  @Override
  public final void beforeSetContent()
  {
    getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.activity_main;
  }

  /**
   * Jumps straight to index 2, the find page, without animation.
   */
  public static void selectFindPage( MainActivity activity )
  {
    activity.vpContent.setCurrentItem( 2,false );
  }

  @Override
  public final boolean shouldFitSystemWindows()
  {
    return true;
  }

  @Override
  public final void init()
  {
    // Starts the crash reporter with the upgrade module (the SDK registers both, 1004 and 1002, and
    // starts once per process) under the manifest's BUGLY_APPID.
    try
    {
      String appId = getPackageManager().getApplicationInfo( getPackageName(), PackageManager.GET_META_DATA ).metaData.getString( "BUGLY_APPID" );
      Bugly.init( getApplicationContext(), appId, false );
    } catch( PackageManager.NameNotFoundException e )
    {
      Log.e( "CrashReport", "meta data of BUGLY_APPID not read", e );
    }

    // The notification request is attempted only while the stored REQUEST_POST_NOTIFICATIONS flag
    // is false, on API 33 or later, and while the permission is not yet granted; every other path
    // goes straight to the version check.
    if( !( ( Boolean ) SpUtils.get( this, "REQUEST_POST_NOTIFICATIONS", false ) ) )
    {
      if( Build.VERSION.SDK_INT >= 33 )
      {
        if( ContextCompat.checkSelfPermission( this, Manifest.permission.POST_NOTIFICATIONS ) != PackageManager.PERMISSION_GRANTED )
        {
          NotificationPermissionCallback callback = new NotificationPermissionCallback( this );
          String[] requested = { Manifest.permission.POST_NOTIFICATIONS };
          androidx.activity.result.ActivityResultLauncher launcher = PermissionUtils.permissionLauncher;
          // This branch does not call UpgradeChecker.checkVersion itself; the request result goes
          // to NotificationPermissionCallback through PermissionCheckCallback.
          PermissionRequester.request( new PermissionRequester( this ), Observable.just( PermissionRequester.TRIGGER ), requested ).subscribe( new PermissionCheckCallback( callback ) );
        } else
        {
          UpgradeChecker.checkVersion( this, false );
        }
      } else
      {
        UpgradeChecker.checkVersion( this, false );
      }
    } else
    {
      UpgradeChecker.checkVersion( this, false );
    }
  }

  @Override
  public final void initData()
  {
  }

  @Override
  public final void onLayoutLoaded()
  {
    MyDeviceFragment deviceFragment      = new MyDeviceFragment();
    SleepFragment    sleepFragment       = new SleepFragment();
    FindTabFragment  findTabFragment     = new FindTabFragment();
    MyFragment       myFragment          = new MyFragment();
    fragments.add( deviceFragment );
    fragments.add( sleepFragment );
    fragments.add( findTabFragment );
    fragments.add( myFragment );
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    vpContent.setAdapter( new MainPagerAdapter( supportFragmentManager, fragments ) );
    // With four pages the limit is 3, so every tab fragment stays alive when switching.
    vpContent.setOffscreenPageLimit( fragments.size() - 1 );
    StatusBarHelper.setStatusBarColor( this, DEFAULT_PAGE );
    
    // An AdvertiseInfo passed under parcelable_data can redirect start-up: jumpType 6 selects the
    // find tab and opens the item in WebviewActivity.
    advertiseInfo = getIntent().getParcelableExtra( "parcelable_data" );

    if( advertiseInfo != null && advertiseInfo.jumpType == 6 )
    {
      // Posted to the pager's queue, so the switch runs after onLayoutLoaded returns, once the
      // adapter set above is in place.
      vpContent.post( () -> selectFindPage( this ) );

      Intent intent = new Intent( this, WebviewActivity.class );
      intent.putExtra( "AD_ARTICLE_INFO_ID", advertiseInfo.shopIdOrGoodsId );
      startActivity( intent );
    }
  }

  @Override
  public final void onDataReady()
  {
    rgMenu.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged( RadioGroup group, int checkedId )
      {
        // Radio IDs map to pager indexes: 0 headset, 1 sleep, 2 find, 3 my. The switch is
        // unanimated, so the tab changes at once.
        if( checkedId == R.id.rb_headset )
          vpContent.setCurrentItem( 0, false );
        else if( checkedId == R.id.rb_sleep )
          vpContent.setCurrentItem( 1, false );
        else if( checkedId == R.id.rb_my )
          vpContent.setCurrentItem( 3, false );
        else if( checkedId == R.id.rb_find )
          vpContent.setCurrentItem( 2, false );
      }
    } );
    vpContent.setOnPageChangeListener( new ViewPager.OnPageChangeListener()
    {
      @Override
      public final void onPageScrollStateChanged( int state )
      {
      }

      @Override
      public final void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
      {
      }

      @Override
      public final void onPageSelected( int position )
      {
        // Mirrors a swipe back onto the radio group and picks the status-bar mode: DEFAULT_PAGE
        // for indexes 0 and 1, -1 for 2 and 3.
        if( position == 0 )
        {
          rgMenu.check( R.id.rb_headset );
          StatusBarHelper.setStatusBarColor( MainActivity.this, DEFAULT_PAGE );
        } else if( position == 1 )
        {
          rgMenu.check( R.id.rb_sleep );
          StatusBarHelper.setStatusBarColor( MainActivity.this, DEFAULT_PAGE );
        } else if( position == 3 )
        {
          rgMenu.check( R.id.rb_my );
          StatusBarHelper.setStatusBarColor( MainActivity.this, -1 );
        } else if( position == 2 )
        {
          rgMenu.check( R.id.rb_find );
          StatusBarHelper.setStatusBarColor( MainActivity.this, -1 );
        }
      }
    } );
  }

  @Override
  public final boolean onKeyDown( int keyCode, KeyEvent event )
  {
    // Only the first event of a held back key counts. Example: a press at 10000 ms shows the hint
    // and stores 10000; a second press at 11500 ms is 1500 ms later, within 2000, so the home
    // screen is launched instead of the activity being finished.
    if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
    {
      if( System.currentTimeMillis() - lastBackPressTime > 2000 )
      {
        ToastUtils.showToastText( getString( R.string.back_home_hint ) );
        lastBackPressTime = System.currentTimeMillis();
      } else
      {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
      }
      // Both branches consume the back key, so the default back handling never finishes this
      // activity.
      return true;
    } else
    {
      return super.onKeyDown( keyCode, event );
    }
  }

  @Override
  public final void onRestart()
  {
    super.onRestart();
    // Each return from the stopped state broadcasts the load_new_message action.
    sendBroadcast( new Intent( "load_new_message" ) );
  }

  @Override
  public final void onResume()
  {
    super.onResume();
  }

}

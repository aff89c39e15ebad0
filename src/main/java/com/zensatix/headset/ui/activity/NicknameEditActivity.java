/*
 * Lets the user edit their nickname and submits it through PersonInfoPresenter. initView connects
 * the presenter to this activity and its model, and initData loads the current nickname into the
 * field. The confirm button validates the text before sending an update request, and
 * onNicknameUpdated then stores the new name and closes the screen. A text watcher shows the clear
 * icon only while the field has text.
 */
package com.zensatix.headset.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateNickNameRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;
import com.zensatix.headset.mvp.contract.PersonInfoContract$Model;
import com.zensatix.headset.mvp.model.PersonInfoModel;
import com.zensatix.headset.mvp.presenter.PersonInfoPresenter;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import app.util4.ClickUtil;
import com.zensatix.headset.mvp.contract.NicknameView;
import app.filter.TextInputFilter;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import session.SessionManager;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NicknameEditActivity extends BaseMvpActivity<PersonInfoPresenter, PersonInfoModel> implements View.OnClickListener, NicknameView
{
  @BindView(R.id.et_nickname)
  EditText et_nickname;
  @BindView(R.id.img_delete)
  AppCompatImageView imgDelete;
  @BindView(R.id.tv_cancel)
  TextView tv_cancel;
  @BindView(R.id.tv_sure)
  TextView tv_sure;
  public NickNameTextWatcher textWatcher;
  public String              nickname;

  @Override
  public final void initView()
  {
    BasePresenter basePresenter = presenter;
    PersonInfoContract$Model personInfoModel = model;
    basePresenter.view = this;
    basePresenter.model = personInfoModel;
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.activity_nickname_edit;
  }

  @Override
  public final boolean shouldFitSystemWindows()
  {
    return true;
  }

  @Override
  public final void init()
  {
    tv_cancel.setOnClickListener( this );
    tv_sure.setOnClickListener( this );
    imgDelete.setOnClickListener( new ActivityClickListener( this, 3 ) );
  }

  @Override
  public final void initData()
  {
    textWatcher = new NickNameTextWatcher();
    // The watcher is attached before setText, so loading the stored nickname already sets the
    // clear icon's visibility.
    et_nickname.addTextChangedListener( textWatcher );
    nickname = SessionManager.getNickname();
    et_nickname.setText( nickname );
    // Filters are installed after setText, so the loaded nickname is not passed through them;
    // later edits go through TextInputFilter and a 12-character cap.
    et_nickname.setFilters( new InputFilter[] { new TextInputFilter(), new InputFilter.LengthFilter( 12 ) } );
  }

  @Override
  public void onClick( View v )
  {
    // A fast repeat click is dropped before either button is handled.
    if( ClickUtil.isFastClick() )
      return;

    switch( v.getId() )
    {
      case R.id.tv_cancel:
        finish();
        break;
      case R.id.tv_sure:
        nickname = et_nickname.getText().toString().trim();
        // The trimmed text must be one or more characters from U+4E00 to U+9FA5, ASCII letters or
        // digits; an empty or all-space entry also fails here.
        if( !Pattern.compile( "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$" ).matcher( nickname ).matches() )
        {
          ToastUtils.showToastRes( R.string.input_nickname_invaild );
          return;
        }

        try
        {
          // UTF-8 byte limit of 36: ideographs in this range take 3 bytes each, so 10 ideographs
          // plus 2 digits come to 32 bytes and pass. If UTF-8 were unsupported, the check is
          // skipped and the request still goes out.
          if( nickname.getBytes( "UTF-8" ).length > 36 )
          {
            ToastUtils.showToastRes( R.string.input_name_too_long );
            return;
          }
        } catch( UnsupportedEncodingException e )
        {
          e.printStackTrace();
        }

        // The name is sent as a text/plain request body wrapped in UpdateNickNameRequest.
        RequestBody requestNickname = RequestBody.create( MediaType.parse( "text/plain" ), nickname );
        UpdateNickNameRequest request    = new UpdateNickNameRequest( requestNickname );
        presenter.updateNickName( request );
        break;
    }
  }

  @Override
  public final void onNicknameUpdated( BaseResponse<UpdatePersonInfoBean> result )
  {
    // Uses the nickname field captured when confirm was tapped. It updates the in-memory session
    // copy and the saved preferences before closing.
    SessionManager.nickname = nickname;
    SpUtils.put( AppApplication.instance, " userNickname", nickname );
    finish();
  }

  @Override
  public final void onPageShown()
  {
  }

  @Override
  public final void onDestroy()
  {
    // The watcher is an inner class that refers to imgDelete, so it is removed before teardown.
    et_nickname.removeTextChangedListener( textWatcher );
    super.onDestroy();
  }

  public final class NickNameTextWatcher implements TextWatcher
  {

    @Override
    public final void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
    }

    @Override
    public final void onTextChanged( CharSequence s, int start, int before, int count )
    {
    }

    @Override
    public final void afterTextChanged( Editable s )
    {
      // The clear icon shows for any non-empty text, including text of only spaces, and is
      // otherwise hidden with GONE.
      if( !TextUtils.isEmpty( s.toString() ) )
        imgDelete.setVisibility( View.VISIBLE );
      else
        imgDelete.setVisibility( View.GONE );
    }
  }
}

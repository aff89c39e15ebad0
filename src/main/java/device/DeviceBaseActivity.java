package device;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity2;
import com.zensatix.headset.bean.CommonSelectBean;
import com.zensatix.headset.allway_ai.utils.AiAgentUtils;
import com.zensatix.headset.ui.activity.PL20AiAssistantActivity;
import com.zensatix.headset.ui.adapter.CommonSelectAdapter;

import java.util.ArrayList;

import app.firmware.ToastUtils;
import databinding.PL20ActivityBinding;
import device.connection.ConnectionState;

/**
 * Base of the AI assistant setting screens (layout activity_ai_assistant): a wake-up switch and the
 * list of agents a device button can start. The screen adds its agent rows to selectItems in
 * initData and sets its texts in initTexts. Turning the switch on or off by hand calls
 * enableVoiceWake or disableVoiceWake, but only while the device is connected (connected is set
 * from the current link in init; the screens' connection listeners keep it current).
 */
public abstract class DeviceBaseActivity extends BaseActivity2<ViewDataBinding> {
    public final ArrayList<CommonSelectBean> selectItems = new ArrayList<>();
    public CommonSelectAdapter adapter;
    public boolean connected;
    /** The wake-up state the screen shows; the switch follows it. */
    public Boolean wakeUpState;
    /** True while the code, not the user, moves the switch. */
    private boolean syncingSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_assistant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTexts();
        initListeners();
    }

    @Override
    public void init() {
        connected = DeviceManager.getCurrentDevice().state == ConnectionState.CONNECTED;
    }

    @Override
    public void initView() {
        PL20ActivityBinding views = (PL20ActivityBinding) binding;
        views.rvAgent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonSelectAdapter(selectItems);
        views.rvAgent.setAdapter(adapter);
    }

    /** Shows the wake-up state saved when the switch was last turned. */
    @Override
    public void initData() {
        setWakeUpState(AiAgentUtils.isWakeUpEnabled(this instanceof PL20AiAssistantActivity));
    }

    public void initTexts() {
        PL20ActivityBinding views = (PL20ActivityBinding) binding;
        if (views.titleLayout != null) {
            views.titleLayout.tvTitle.setText(R.string.voice_assistant);
        }
    }

    public void initListeners() {
        PL20ActivityBinding views = (PL20ActivityBinding) binding;
        if (views.titleLayout != null) {
            views.titleLayout.ivBack.setOnClickListener(v -> finish());
        }
        views.wakeUpSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (syncingSwitch) return;
            if (!connected) {
                // Nothing can be set without the device: the switch goes back.
                ToastUtils.showToastRes(R.string.device_not_connect);
                syncSwitch(!checked);
                return;
            }
            if (checked) {
                enableVoiceWake();
            } else {
                disableVoiceWake();
            }
        });
    }

    public void setWakeUpState(Boolean state) {
        wakeUpState = state;
        syncSwitch(Boolean.TRUE.equals(state));
    }

    private void syncSwitch(boolean checked) {
        syncingSwitch = true;
        ((PL20ActivityBinding) binding).wakeUpSwitch.setChecked(checked);
        syncingSwitch = false;
    }

    /** The user turned wake-up on. */
    public abstract void enableVoiceWake();

    /** The user turned wake-up off. */
    public abstract void disableVoiceWake();
}

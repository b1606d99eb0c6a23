package com.cysavan.dxxd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cysavan.dxxd.app.YLApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after a login (SendAuth) or a share. The result goes out on EventBus: a
 * granted login posts "loading" and the response itself, whose code LoginActivity trades for a
 * session; a refused one posts "已取消", any other failure "未知状态，请重试！". A successful share
 * posts the response (the share screens toast and report it) and "打卡成功" (the check-in pages
 * count a share as the day's check-in). The screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!((YLApp) getApplication()).getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!((YLApp) getApplication()).getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post("loading");
                    EventBus.getDefault().post(resp);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    EventBus.getDefault().post("已取消");
                    break;
                default:
                    EventBus.getDefault().post("未知状态，请重试！");
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(resp);
                EventBus.getDefault().post("打卡成功");
            }
        }
        finish();
    }
}

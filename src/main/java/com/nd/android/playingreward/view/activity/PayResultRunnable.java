/*
 * Acts on a payment result event. It reads the result code and display name from the script map,
 * closes the loading dialog, and then acts on the code. Depending on the code, it starts order
 * polling through the presenter, shows a toast, or finishes the activity with a result value.
 * Success and waiting both hand over to mPresenter.startQuery, failures finish with ERROR, and
 * cancel finishes with 0.
 */
package com.nd.android.playingreward.view.activity;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

class PayResultRunnable implements Runnable
{
    final RewardEmoneyBaseActivity activity;
    final MapScriptable scriptable;

    PayResultRunnable( RewardEmoneyBaseActivity activity, MapScriptable scriptable )
    {
        this.activity = activity;
        this.scriptable = scriptable;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void run()
    {
        // The loading dialog is closed before any branch runs, so it is gone even for codes that
        // leave the activity open.
        activity.dismissLoadingDlg();
        String code = (String) scriptable.get( "code" );
        String name = (String) scriptable.get( "name" );
        Logger.i( RewardEmoneyActivity.TAG, "接收到支付结果事件，code为：" + code );
        switch ( code )
        {
            case "PAYMENT/PAY_SUCCESS":
                // 支付成功，轮询订单状态
                activity.mPresenter.startQuery();
                break;
            case "PAYMENT/PAY_FAIL":
                ToastUtils2.showResText( R.string.reward_pay_failed );
                activity.finish( RewardEmoneyBaseActivity.ERROR );
                break;
            case "PAYMENT/PAY_CANCEL":
                // 支付取消
                ToastUtils2.showResText( R.string.reward_pay_cancel );
                activity.finish( 0 );
                break;
            case "PAYMENT/PAY_WAITING":
                // 支付处理中,轮询订单状态
                activity.mPresenter.startQuery();
                // Unlike success, the waiting case both starts polling and finishes the activity
                // at once, with -1.
                activity.finish( -1 );
                break;
            case "PAYMENT/PAY_NOT_SUPPORT":
                // 支付方式不支持
                ToastUtils2.showResText( R.string.reward_pay_notsupport );
                activity.finish( RewardEmoneyBaseActivity.ERROR );
                break;
            // A missing password or mobile number takes no action here; the activity stays open
            // with the dialog already closed.
            case "PAYMENT/PWD_MISSING":
            case "PAYMENT/MOBILE_MISSING":
                // 支付密码缺失和手机号缺失
                break;
            default:
                // Codes not listed show the event's own name text as the toast.
                ToastUtils2.showText( name );
                activity.finish( RewardEmoneyBaseActivity.ERROR );
                break;
        }
    }
}

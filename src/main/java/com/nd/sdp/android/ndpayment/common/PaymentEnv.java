/*
 * Lazily created singleton carrying the payment environment number, wallet host and certificate
 * host, read from the service config for com.nd.sdp.component.payment. getInstance builds and
 * loads it once under a class lock. The setters then change that one shared instance for every
 * caller, including BaseParam.getGlobalParam.
 */
package com.nd.sdp.android.ndpayment.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class PaymentEnv {

    private int defaultEnv = 8;
    private String defaultWalletHost = "https://pay.example";

    private int paymentEnv;
    private String walletHost;
    private String certHost;

    public String getCertHost() {
        return certHost;
    }

    public void setCertHost(String certHost) {
        this.certHost = certHost;
    }

    public int getPaymentEnv() {
        return paymentEnv;
    }

    public void setPaymentEnv(int paymentEnv) {
        this.paymentEnv = paymentEnv;
    }

    public String getWalletHost() {
        return walletHost;
    }

    public void setWalletHost(String walletHost) {
        this.walletHost = walletHost;
    }

    /**
     * volatile so that a thread that sees a non-null instance outside the lock also sees the
     * fields loadConfig set.
     */
    private static volatile PaymentEnv instance;

    private PaymentEnv(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PaymentEnv getInstance(){
        if (instance == null){
            synchronized (PaymentEnv.class){
                if(instance == null){
                	// Loading into a local before assigning instance keeps other threads from
                	// getting an object whose config is not yet read.
                	PaymentEnv env = new PaymentEnv();
                	env.loadConfig();
                	instance = env;
                }
            }
        }
        return instance;
    }
    private void loadConfig(){
        IConfigManager manager = AppFactory.instance().getConfigManager();
        // If the config manager or service bean is missing, nothing is set: paymentEnv stays 0 and
        // both hosts stay null. The defaults 8 and the fallback URLs apply only to properties
        // missing from a bean that exists.
        if (manager != null) {
            IConfigBean config = manager.getServiceBean("com.nd.sdp.component.payment");
            if (config != null) {
                setPaymentEnv(config.getPropertyInt("payment_env", defaultEnv));
                setWalletHost(config.getProperty("wallet_host", defaultWalletHost));
                setCertHost(config.getProperty("wallet_cert", "https://pay-res.example"));
            }
        }
    }
}

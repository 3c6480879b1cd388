/*
 * Supplies the wallet module's HTTP requests with a certificate and an SSL protocol chosen by the
 * wallet environment. getDao takes the parent's DAO and installs a factory, so each ClientResource
 * it builds gets getCertificate() and getSslProtocol() evaluated at the moment it is created.
 * getCertificate prefers a stored certificate and otherwise picks one of two bundled strings
 * through isTestEnv. Both that check and getSslProtocol read the environment code from the shared
 * WalletEnv singleton.
 */
package com.nd.sdp.star.wallet.module.api.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarHttpDao;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.utils.WalletCertDealingHelper;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

public abstract class WalletStarRequest<T> extends StarRequest<T> {

    /**
     * Shared by every DAO this request returns. Because it calls the two getters for each URI
     * rather than caching their values, a certificate stored later or an environment switch takes
     * effect on the next resource created.
     */
    final StarHttpDaoImpl.ClientResourceFactory clientResourceFactory = new StarHttpDaoImpl.ClientResourceFactory() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ClientResource getClientResource(String uri) {
            return new ClientResource(uri, getCertificate(), getSslProtocol());
        }
    };

    public WalletStarRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StarHttpDao getDao() {
        // The cast assumes the parent always hands back a StarHttpDaoImpl; any other StarHttpDao
        // type would throw ClassCastException here.
        StarHttpDaoImpl dao = (StarHttpDaoImpl) super.getDao();
        // Set on each call rather than once, so every DAO returned carries this request's factory.
        dao.setResourceFactory(clientResourceFactory);
        return dao;
    }


    /**
     * A stored certificate wins whenever it is non-empty. Only when it is null or empty does the
     * environment decide: isTestEnv true gives the first bundled string and false gives the
     * second.
     */
    public String getCertificate() {
        // Falls back to a bundled certificate when none has been stored
        String strCert = WalletCertDealingHelper.getStoredCert();
        // TextUtils.isEmpty treats null and "" alike, so a missing stored value takes the same
        // path as a blank one.
        if (TextUtils.isEmpty(strCert)) {
            // Environment codes 1, 2 and 5 select the second string below. Every other code,
            // including any unknown one, selects the first.
            if (isTestEnv()) {
                strCert = "MIIGezCCBWOgAwIBAgIQYEX4DWx6GA7mBVjGFkJWEDANBgkqhkiG9w0BAQsFADB+\n" +
                        "MQswCQYDVQQGEwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAd\n" +
                        "BgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVj\n" +
                        "IENsYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAtIEc0MB4XDTE2MDcyMTAwMDAwMFoX\n" +
                        "DTE4MDcwMTIzNTk1OVowgYYxCzAJBgNVBAYTAkNOMQ8wDQYDVQQIDAZGdWppYW4x\n" +
                        "EDAOBgNVBAcMB0NoYW5nbGUxLTArBgNVBAoMJOemj+W7uuWkqeazieaVmeiCsuen\n" +
                        "keaKgOaciemZkOWFrOWPuDERMA8GA1UECwwISVQgZGVwdC4xEjAQBgNVBAMMCSou\n" +
                        "MTAxLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALSICU59CIvP\n" +
                        "LrKIjYTgIvgYExQGd2q9Y+0QKgTYxQRRcYRQSGGAGp9gw5byF3F3ivrzPyMAMkA3\n" +
                        "HBr2lwEumULNSKQpRkX3LOrhdBpXCo/YMpb+YD0j7QWIHw/W+ayPLXGBIl4OUjJa\n" +
                        "tJkkVOKuA+5VVmkkuCp84xf1k8QW4uIU3cCAvFCz5e8VHYy9x+WPDDLYR82jO8EG\n" +
                        "YK2L8Kf3UYuTYdYgXPQ0OvFCN5/RXSDUPFZ54DraIHOeE6jAogLY8cjKK3P8JIGp\n" +
                        "EPo/36hcL8ELLED33UkkXlq/GO4WZzr46TWeKw4ow2giNuR/iGuPMSJoCl959N8p\n" +
                        "5ecYrjDgBTkCAwEAAaOCAuowggLmMB0GA1UdEQQWMBSCCSouMTAxLmNvbYIHMTAx\n" +
                        "LmNvbTAJBgNVHRMEAjAAMA4GA1UdDwEB/wQEAwIFoDArBgNVHR8EJDAiMCCgHqAc\n" +
                        "hhpodHRwOi8vc3Muc3ltY2IuY29tL3NzLmNybDBhBgNVHSAEWjBYMFYGBmeBDAEC\n" +
                        "AjBMMCMGCCsGAQUFBwIBFhdodHRwczovL2Quc3ltY2IuY29tL2NwczAlBggrBgEF\n" +
                        "BQcCAjAZDBdodHRwczovL2Quc3ltY2IuY29tL3JwYTAdBgNVHSUEFjAUBggrBgEF\n" +
                        "BQcDAQYIKwYBBQUHAwIwHwYDVR0jBBgwFoAUX2DPYZBV34RDFIpgKrL1evRDGO8w\n" +
                        "VwYIKwYBBQUHAQEESzBJMB8GCCsGAQUFBzABhhNodHRwOi8vc3Muc3ltY2QuY29t\n" +
                        "MCYGCCsGAQUFBzAChhpodHRwOi8vc3Muc3ltY2IuY29tL3NzLmNydDCCAX8GCisG\n" +
                        "AQQB1nkCBAIEggFvBIIBawFpAHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHE\n" +
                        "zbbsvswAAAFWDFyDmQAABAMARzBFAiB2se2vFtqNfZTVHw+0yalJk7H5JoTbJsDB\n" +
                        "A2XrU4hoQwIhAMpx0sFIn8nvrXyicJT3aTZ39xbOss7MWnHDVQx9YMToAHYApLkJ\n" +
                        "kLQYWBSHuxOizGdwCjw1mAT5G9+443fNDsgN3BAAAAFWDFyDzQAABAMARzBFAiBk\n" +
                        "DMbZkMzloonpVTVTUri2trNtt+POCrkC/klLj/pc5wIhAKSOPhpNbIhKcL9QgMpa\n" +
                        "sH7fQdp/1xpEAeTV/G80vOzbAHcAaPaY+B9kgr46jO65KB1M/HFRXWeT1ETRCmes\n" +
                        "u09P+8QAAAFWDFyD0AAABAMASDBGAiEAt6QlM6PR6FxCDvTKRslEmOg45WMfCpMa\n" +
                        "Sui0OmpXaU8CIQCCM+Ipaywgmm+dzd8Rao/GB/shzIPxjfrB6y9VngbW4TANBgkq\n" +
                        "hkiG9w0BAQsFAAOCAQEAqCwtLXLaRg5FE6gdCAE253VTqdWF6mKAR1KodEKYfzkm\n" +
                        "NO668cVG09CeC2s9ElH1WX8mygHkt+9RW6reGg/ggn8uxjzMVwWk8D90V7bLMmv7\n" +
                        "aWTH51XeTsuCJ4OMD4NGmT3WTGfgoYSKJY8T280v3cOGgSjAqWPcyN+rARzjub9a\n" +
                        "dULdJTvbeKm8RkJRweWQif3U/yLSNY4VTaW2CyEEviNox6JqKpEW5T1QvYde49li\n" +
                        "KPyaWwL3dYdvRWP61lBE+wCFEDi5s3iTRaoNuEpNTb75fdw0DTDFMiaJxtV0Q2zm\n" +
                        "wdlk7WLuGttYXaa4EBYk0TiPrXJIFBQKpyOSBcu3pg==";
            } else {
                strCert = "MIIFYDCCBEigAwIBAgIQR4xwvyV3z8Ctp8JHVXBunTANBgkqhkiG9w0BAQsFADBC\n" +
                        "MQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEbMBkGA1UEAxMS\n" +
                        "UmFwaWRTU0wgU0hBMjU2IENBMB4XDTE2MTIxOTAwMDAwMFoXDTE3MTIxOTIzNTk1\n" +
                        "OVowGTEXMBUGA1UEAwwOKi5iZXRhLjEwMS5jb20wggEiMA0GCSqGSIb3DQEBAQUA\n" +
                        "A4IBDwAwggEKAoIBAQDRUymnz0wVAubE7bJRo4Incw630vXXviIWdSSM9QDPatAE\n" +
                        "5kc9oiFqjuSxpSnczGEGfQ5fPfI7hgQ0FvK2BmvQGSidBnqdUI3/2j1n+XFOusPJ\n" +
                        "VArKRDz6Czjce/rIfBX99se17uI5vc/FkGydV//0Ue2ADgN7Sow9m1fmsihccltP\n" +
                        "8TgS78NY7U2hX8P4AJrVBCNo/BWD6WWIKhh45fcrCGuRMQxb3UpnZsdu7kxKO/1d\n" +
                        "okohZm0yezE1cNpvQUjxJJuZCJT7dhMv5XacVnUj8RlnGOuRuw9eziNs3mBQmFUZ\n" +
                        "mAAkXkYIcrw/7euxRp52+y5Ss5tbEQez4ctzpoTlAgMBAAGjggJ5MIICdTAZBgNV\n" +
                        "HREEEjAQgg4qLmJldGEuMTAxLmNvbTAJBgNVHRMEAjAAMCsGA1UdHwQkMCIwIKAe\n" +
                        "oByGGmh0dHA6Ly9ncC5zeW1jYi5jb20vZ3AuY3JsMG8GA1UdIARoMGYwZAYGZ4EM\n" +
                        "AQIBMFowKgYIKwYBBQUHAgEWHmh0dHBzOi8vd3d3LnJhcGlkc3NsLmNvbS9sZWdh\n" +
                        "bDAsBggrBgEFBQcCAjAgDB5odHRwczovL3d3dy5yYXBpZHNzbC5jb20vbGVnYWww\n" +
                        "HwYDVR0jBBgwFoAUl8InUJ7CyewMiDLIfK3ipgFP2m8wDgYDVR0PAQH/BAQDAgWg\n" +
                        "MB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjBXBggrBgEFBQcBAQRLMEkw\n" +
                        "HwYIKwYBBQUHMAGGE2h0dHA6Ly9ncC5zeW1jZC5jb20wJgYIKwYBBQUHMAKGGmh0\n" +
                        "dHA6Ly9ncC5zeW1jYi5jb20vZ3AuY3J0MIIBBAYKKwYBBAHWeQIEAgSB9QSB8gDw\n" +
                        "AHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHEzbbsvswAAAFZFYccegAABAMA\n" +
                        "RzBFAiA5YHRd2Gi/U0JPMjZGLULPLzym8f+viM5o5mF7k1QnFAIhAPBVs3h7gx2l\n" +
                        "xJAeWacWKC5tY5sjzPiS533juKl7ymkPAHYA7ku9t3XOYLrhQmkfq+GeZqMPfl+w\n" +
                        "ctiDAMR7iXqo/csAAAFZFYccxAAABAMARzBFAiA9t3MwERJAqGEYEu/+Hh9UeGpi\n" +
                        "7D+3SWuH/J5BauqO2gIhAOGuRzxlS1SGRe16ARedmjdtCqYwuavqumyNa60QZw88\n" +
                        "MA0GCSqGSIb3DQEBCwUAA4IBAQChXcLZmuLcCvvx8tsrbUZUek/3Wa/jeJJYFeU3\n" +
                        "X3hX9w54UquFRj+d6Dp1uaRfruZGwGl8dggQLDdj/oAP9vP/MO61gUOWXiWK6f2N\n" +
                        "2BGPhaJxyNtcehd9aIpUeJi9TFr3wu+ySgncIs9lY2VSbCEoiuXgZOROrVPGFRps\n" +
                        "WkWhAgb1BQhz9bAD5YPelLM4k9u/U1dolkF+xaCgVMNKoCTU9+5kd/wZzJcZwS5f\n" +
                        "+TfSpKDzcMEuDoR/m4rTHpkgzmdGpGtCKovDgrMU1tNcoVnDTe2lQmS3WuuGyTs5\n" +
                        "2JpawWeTn+Mwe70sA+K0EwKibaVgnxL+ZOOfR2rKclIgcpmH";
            }
        }

        if (!TextUtils.isEmpty(strCert)) {
            // Only the first fifth of the text is logged, using integer division. A
            // 1,000-character certificate logs 200 characters, and one shorter than 5 characters
            // logs an empty prefix.
            Logger.i("WalletStarRequest", "strCert: " + strCert.substring(0, strCert.length() / 5));
        } else {
            Logger.i("WalletStarRequest", "strCert is empty");
        }
        return strCert;
    }

    /**
     * Starts at true, so the check is an exclusion list: only codes 1, 2 and 5 count as non-test.
     * Code 8, for example, counts as test.
     */
    private boolean isTestEnv() {
        boolean boolRet = true;
        if ((WalletEnv.getInstance().getmWalletEnv() == 1) ||
                (WalletEnv.getInstance().getmWalletEnv() == 2) ||
                WalletEnv.getInstance().getmWalletEnv() == 5) {
            boolRet = false;
        }
        return boolRet;
    }

    /**
     * Maps the environment code to a protocol name for ClientResource: 5 gives "SSL", 8 gives
     * "TLSv1.2", and any other code, such as 1 or 2, gives null. Code 5 is therefore non-test in
     * isTestEnv and also pinned to a protocol here, while code 8 is a test environment pinned to
     * TLSv1.2.
     */
    public String getSslProtocol() {
        int iEnv = WalletEnv.getInstance().getmWalletEnv();
        if (iEnv == 5) {
            return "SSL";
        } else if (iEnv == 8) {
            return "TLSv1.2";
        }
        return null;
    }
}

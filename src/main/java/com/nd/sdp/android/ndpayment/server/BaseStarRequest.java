/*
 * Builds the network connections for requests made through its DAO. Each connection gets a
 * certificate string and a TLS protocol chosen here, plus a SysName header of ANDROID. getDao
 * takes the parent's DAO, casts it to StarHttpDaoImpl and installs a resource factory, and the
 * factory calls getCert and getTlsProtocol for each URL. getCert uses the certificate cached by
 * CertManager and falls back to one of two embedded strings only when the cache is empty, choosing
 * by EnvConfig.env. Both choices read the static EnvConfig.env at connection time, so that value
 * must be set before any resource is built.
 */
package com.nd.sdp.android.ndpayment.server;

import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.util.CertManager;
import com.nd.sdp.android.ndpayment.util.EnvConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarHttpDao;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

public abstract class BaseStarRequest<T> extends StarRequest<T> {

    public BaseStarRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StarHttpDao getDao() {
        // The cast assumes the parent returns a StarHttpDaoImpl; any other DAO type throws
        // ClassCastException here. The factory is installed again on every call, so each DAO
        // handed out builds its resources through this request's certificate and protocol.
        StarHttpDaoImpl dao = (StarHttpDaoImpl) super.getDao();
        dao.setResourceFactory(resourceFactory);
        return dao;
    }

    /**
     * One factory per request instance. As an anonymous inner class it calls getCert and
     * getTlsProtocol on this request, so a subclass that overrides them changes what every
     * resource receives.
     */
    final StarHttpDaoImpl.ClientResourceFactory resourceFactory = new StarHttpDaoImpl.ClientResourceFactory() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ClientResource getClientResource(String url) {
            // Certificate and protocol are read again for each URL, so a certificate saved to
            // CertManager after a failure is used by the next resource built here. The protocol
            // argument is null for environments other than 5 and 8.
            ClientResource rc = new ClientResource(url, getCert(), getTlsProtocol());
            rc.addHeader("SysName", "ANDROID");
            return rc;
        }
    };

    /**
     * 获取证书
     */
    public String getCert(){
        // A non-empty cached certificate always takes precedence, whatever the environment; the
        // embedded strings are reached only when the cache returns null or an empty string.
        String strCert = CertManager.getCachedCert();
        if (TextUtils.isEmpty(strCert)) {
            // Environments other than 1, 2 and 5 take the first embedded string; environments 1, 2
            // and 5 take the second.
            if (needsCustomCert()) {
                strCert = "MIIGezCCBWOgAwIBAgIQYEX4DWx6GA7mBVjGFkJWEDANBgkqhkiG9w0BAQsFADB+\nMQswCQYDVQQGEwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAd\nBgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVj\nIENsYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAtIEc0MB4XDTE2MDcyMTAwMDAwMFoX\nDTE4MDcwMTIzNTk1OVowgYYxCzAJBgNVBAYTAkNOMQ8wDQYDVQQIDAZGdWppYW4x\nEDAOBgNVBAcMB0NoYW5nbGUxLTArBgNVBAoMJOemj+W7uuWkqeazieaVmeiCsuen\nkeaKgOaciemZkOWFrOWPuDERMA8GA1UECwwISVQgZGVwdC4xEjAQBgNVBAMMCSou\nMTAxLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALSICU59CIvP\nLrKIjYTgIvgYExQGd2q9Y+0QKgTYxQRRcYRQSGGAGp9gw5byF3F3ivrzPyMAMkA3\nHBr2lwEumULNSKQpRkX3LOrhdBpXCo/YMpb+YD0j7QWIHw/W+ayPLXGBIl4OUjJa\ntJkkVOKuA+5VVmkkuCp84xf1k8QW4uIU3cCAvFCz5e8VHYy9x+WPDDLYR82jO8EG\nYK2L8Kf3UYuTYdYgXPQ0OvFCN5/RXSDUPFZ54DraIHOeE6jAogLY8cjKK3P8JIGp\nEPo/36hcL8ELLED33UkkXlq/GO4WZzr46TWeKw4ow2giNuR/iGuPMSJoCl959N8p\n5ecYrjDgBTkCAwEAAaOCAuowggLmMB0GA1UdEQQWMBSCCSouMTAxLmNvbYIHMTAx\nLmNvbTAJBgNVHRMEAjAAMA4GA1UdDwEB/wQEAwIFoDArBgNVHR8EJDAiMCCgHqAc\nhhpodHRwOi8vc3Muc3ltY2IuY29tL3NzLmNybDBhBgNVHSAEWjBYMFYGBmeBDAEC\nAjBMMCMGCCsGAQUFBwIBFhdodHRwczovL2Quc3ltY2IuY29tL2NwczAlBggrBgEF\nBQcCAjAZDBdodHRwczovL2Quc3ltY2IuY29tL3JwYTAdBgNVHSUEFjAUBggrBgEF\nBQcDAQYIKwYBBQUHAwIwHwYDVR0jBBgwFoAUX2DPYZBV34RDFIpgKrL1evRDGO8w\nVwYIKwYBBQUHAQEESzBJMB8GCCsGAQUFBzABhhNodHRwOi8vc3Muc3ltY2QuY29t\nMCYGCCsGAQUFBzAChhpodHRwOi8vc3Muc3ltY2IuY29tL3NzLmNydDCCAX8GCisG\nAQQB1nkCBAIEggFvBIIBawFpAHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHE\nzbbsvswAAAFWDFyDmQAABAMARzBFAiB2se2vFtqNfZTVHw+0yalJk7H5JoTbJsDB\nA2XrU4hoQwIhAMpx0sFIn8nvrXyicJT3aTZ39xbOss7MWnHDVQx9YMToAHYApLkJ\nkLQYWBSHuxOizGdwCjw1mAT5G9+443fNDsgN3BAAAAFWDFyDzQAABAMARzBFAiBk\nDMbZkMzloonpVTVTUri2trNtt+POCrkC/klLj/pc5wIhAKSOPhpNbIhKcL9QgMpa\nsH7fQdp/1xpEAeTV/G80vOzbAHcAaPaY+B9kgr46jO65KB1M/HFRXWeT1ETRCmes\nu09P+8QAAAFWDFyD0AAABAMASDBGAiEAt6QlM6PR6FxCDvTKRslEmOg45WMfCpMa\nSui0OmpXaU8CIQCCM+Ipaywgmm+dzd8Rao/GB/shzIPxjfrB6y9VngbW4TANBgkq\nhkiG9w0BAQsFAAOCAQEAqCwtLXLaRg5FE6gdCAE253VTqdWF6mKAR1KodEKYfzkm\nNO668cVG09CeC2s9ElH1WX8mygHkt+9RW6reGg/ggn8uxjzMVwWk8D90V7bLMmv7\naWTH51XeTsuCJ4OMD4NGmT3WTGfgoYSKJY8T280v3cOGgSjAqWPcyN+rARzjub9a\ndULdJTvbeKm8RkJRweWQif3U/yLSNY4VTaW2CyEEviNox6JqKpEW5T1QvYde49li\nKPyaWwL3dYdvRWP61lBE+wCFEDi5s3iTRaoNuEpNTb75fdw0DTDFMiaJxtV0Q2zm\nwdlk7WLuGttYXaa4EBYk0TiPrXJIFBQKpyOSBcu3pg==";
            } else {
                strCert = "MIIFYDCCBEigAwIBAgIQR4xwvyV3z8Ctp8JHVXBunTANBgkqhkiG9w0BAQsFADBC\nMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEbMBkGA1UEAxMS\nUmFwaWRTU0wgU0hBMjU2IENBMB4XDTE2MTIxOTAwMDAwMFoXDTE3MTIxOTIzNTk1\nOVowGTEXMBUGA1UEAwwOKi5iZXRhLjEwMS5jb20wggEiMA0GCSqGSIb3DQEBAQUA\nA4IBDwAwggEKAoIBAQDRUymnz0wVAubE7bJRo4Incw630vXXviIWdSSM9QDPatAE\n5kc9oiFqjuSxpSnczGEGfQ5fPfI7hgQ0FvK2BmvQGSidBnqdUI3/2j1n+XFOusPJ\nVArKRDz6Czjce/rIfBX99se17uI5vc/FkGydV//0Ue2ADgN7Sow9m1fmsihccltP\n8TgS78NY7U2hX8P4AJrVBCNo/BWD6WWIKhh45fcrCGuRMQxb3UpnZsdu7kxKO/1d\nokohZm0yezE1cNpvQUjxJJuZCJT7dhMv5XacVnUj8RlnGOuRuw9eziNs3mBQmFUZ\nmAAkXkYIcrw/7euxRp52+y5Ss5tbEQez4ctzpoTlAgMBAAGjggJ5MIICdTAZBgNV\nHREEEjAQgg4qLmJldGEuMTAxLmNvbTAJBgNVHRMEAjAAMCsGA1UdHwQkMCIwIKAe\noByGGmh0dHA6Ly9ncC5zeW1jYi5jb20vZ3AuY3JsMG8GA1UdIARoMGYwZAYGZ4EM\nAQIBMFowKgYIKwYBBQUHAgEWHmh0dHBzOi8vd3d3LnJhcGlkc3NsLmNvbS9sZWdh\nbDAsBggrBgEFBQcCAjAgDB5odHRwczovL3d3dy5yYXBpZHNzbC5jb20vbGVnYWww\nHwYDVR0jBBgwFoAUl8InUJ7CyewMiDLIfK3ipgFP2m8wDgYDVR0PAQH/BAQDAgWg\nMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjBXBggrBgEFBQcBAQRLMEkw\nHwYIKwYBBQUHMAGGE2h0dHA6Ly9ncC5zeW1jZC5jb20wJgYIKwYBBQUHMAKGGmh0\ndHA6Ly9ncC5zeW1jYi5jb20vZ3AuY3J0MIIBBAYKKwYBBAHWeQIEAgSB9QSB8gDw\nAHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHEzbbsvswAAAFZFYccegAABAMA\nRzBFAiA5YHRd2Gi/U0JPMjZGLULPLzym8f+viM5o5mF7k1QnFAIhAPBVs3h7gx2l\nxJAeWacWKC5tY5sjzPiS533juKl7ymkPAHYA7ku9t3XOYLrhQmkfq+GeZqMPfl+w\nctiDAMR7iXqo/csAAAFZFYccxAAABAMARzBFAiA9t3MwERJAqGEYEu/+Hh9UeGpi\n7D+3SWuH/J5BauqO2gIhAOGuRzxlS1SGRe16ARedmjdtCqYwuavqumyNa60QZw88\nMA0GCSqGSIb3DQEBCwUAA4IBAQChXcLZmuLcCvvx8tsrbUZUek/3Wa/jeJJYFeU3\nX3hX9w54UquFRj+d6Dp1uaRfruZGwGl8dggQLDdj/oAP9vP/MO61gUOWXiWK6f2N\n2BGPhaJxyNtcehd9aIpUeJi9TFr3wu+ySgncIs9lY2VSbCEoiuXgZOROrVPGFRps\nWkWhAgb1BQhz9bAD5YPelLM4k9u/U1dolkF+xaCgVMNKoCTU9+5kd/wZzJcZwS5f\n+TfSpKDzcMEuDoR/m4rTHpkgzmdGpGtCKovDgrMU1tNcoVnDTe2lQmS3WuuGyTs5\n2JpawWeTn+Mwe70sA+K0EwKibaVgnxL+ZOOfR2rKclIgcpmH";
            }
        }

        if(!TextUtils.isEmpty(strCert)){
            // Only the first fifth of the string is logged, using integer division: a
            // 1000-character string logs characters 0 to 199, and a 4-character one logs nothing.
            Logger.i("PaymentStarRequest", "strCert: " +  strCert.substring(0, strCert.length()/5));
        }else{
            Logger.i("PaymentStarRequest", "strCert is empty");
        }

        return strCert;
    }

    /**
     * 判断是否使用第一个内置证书(环境不是1、2、5时)
     */
    private boolean needsCustomCert(){
        // Reads the static value at call time, so it reflects whatever RequestExecutor last
        // assigned in its constructor.
        return EnvConfig.env !=  1
                && EnvConfig.env !=  2
                && EnvConfig.env !=  5;
    }

    /**
     * 获取TLS版本号.
     */
    public String getTlsProtocol(){
        String tlsProtoVer = null;
        // Only environments 5 and 8 get an explicit protocol name; every other value yields null.
        if (EnvConfig.env == 5) {
            tlsProtoVer = "SSL";
        } else if (EnvConfig.env == 8) {
            tlsProtoVer = "TLSv1.2";
        }

        return tlsProtoVer;
    }
}

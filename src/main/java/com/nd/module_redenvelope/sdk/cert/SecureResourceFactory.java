/*
 * Builds REST client resources that carry PEM certificate text and a fixed set of request headers,
 * retry settings and a timeout. One static field holds the certificate text. selectCertificate
 * replaces that text based on an environment type, and create reads it each time it builds a
 * resource, so a selection only affects resources created after it. create hands header and
 * timeout setup to applyDefaultHeaders, which is public, so a resource built elsewhere can be
 * given the same defaults.
 */
package com.nd.module_redenvelope.sdk.cert;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.core.restful.ClientResource;

/**
 *  SecureResource生成工厂
 */
public final class SecureResourceFactory {

    /**
     * Holds the certificate text that create reads. It is static, mutable and shared by every
     * caller, and it changes only through selectCertificate. Until that method runs, this initial
     * text is used; it is the same text that the FORMAL and default branches assign, so those two
     * cases leave the value unchanged. It is base64 with embedded newlines every 64 characters and
     * no BEGIN or END marker lines, and the replacements below keep that format.
     */
    private static String certPem = "MIIGezCCBWOgAwIBAgIQYEX4DWx6GA7mBVjGFkJWEDANBgkqhkiG9w0BAQsFADB+\n" +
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

    /**
     * 创建RestFul资源
     * @param uri HttpUrl
     * @return ClientResource
     * */
    public static ClientResource create(String uri) {
        // Reads certPem at call time, so the certificate matches the most recent selectCertificate
        // call. Java strings are immutable, so a later reassignment of the field does not change
        // the text already handed to this resource. "SSL" is passed to the library constructor as
        // the protocol name together with the URI.
        ClientResource resource = new ClientResource(uri, certPem, "SSL");
        // Runs after construction so that every resource from this factory carries the same
        // headers, retry settings and timeout. The resource here is never null, so the null guard
        // in applyDefaultHeaders always passes on this path.
        applyDefaultHeaders(resource);
        // A new resource is built on every call. Nothing is cached, so per-request changes a
        // caller makes to one resource do not affect others.
        return resource;
    }

    /**
     * Synchronized on the class, so two selections cannot interleave. The last call to finish
     * decides the text that later create calls will see.
     */
    public static synchronized void selectCertificate(ProtocolConstant.ENV_TYPE env) {

        // Switching on an enum dereferences it, so a null env throws NullPointerException before
        // any branch runs, and certPem keeps its previous value.
        switch (env) {
            // The production branch reassigns the same text as the field's initial value, so it
            // leaves the current selection unchanged.
            case FORMAL://正式环境使用此证书
                certPem = "MIIGezCCBWOgAwIBAgIQYEX4DWx6GA7mBVjGFkJWEDANBgkqhkiG9w0BAQsFADB+\n" +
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
                break;
            // The pre-release branch is the only branch that installs a certificate different from
            // the initial one. After it runs, every later create call uses this text until another
            // selection replaces it.
            case PRE_FORMAL://预发布环境使用此证书
                certPem = "MIIEoTCCA4mgAwIBAgIQDeTLB74Up04ml1la3AgpMTANBgkqhkiG9w0BAQsFADBe\n" +
                        "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
                        "d3cuZGlnaWNlcnQuY29tMR0wGwYDVQQDExRSYXBpZFNTTCBSU0EgQ0EgMjAxODAe\n" +
                        "Fw0xNzEyMTkwMDAwMDBaFw0xOTAxMTgxMjAwMDBaMBkxFzAVBgNVBAMMDiouYmV0\n" +
                        "YS4xMDEuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAye/7mszo\n" +
                        "ZF18KCAjOY+SsDOb2hd9FMVXb64jzqFRrwqWwZCKJr3A9n3bZXEFvRXbJi8FnI37\n" +
                        "joLzeYq+SnV/Hx7Jxs1MThq7lbwH3xssXIYtiqrAl6m/4uO7RJpqkgEIpu3IGACE\n" +
                        "W1l5cLCFbbnOrXLX+N3Mv6/YcKSzs6hVK7r62gReCMspoBOwQ8OSc4I5QKd9T+8C\n" +
                        "UhxN2wvoFnC25nyuwJ5EAG7cknHwlwGj5Mi+gbee5zXhoSL57fAeNAhAN1N79SMb\n" +
                        "l3BL/Fgj82hKmlqdRdZi56rw+Ik+5gYL1n+AFzs3oVutFXayPdqAopH9V1gxsER+\n" +
                        "AL5zRlxZUkVm7QIDAQABo4IBnjCCAZowHwYDVR0jBBgwFoAUU8oXWfxrwAMhLxqu\n" +
                        "5KqoHIJW2nUwHQYDVR0OBBYEFD7bcyNGVfQc3RxLDIc+1PONwTAtMBkGA1UdEQQS\n" +
                        "MBCCDiouYmV0YS4xMDEuY29tMA4GA1UdDwEB/wQEAwIFoDAdBgNVHSUEFjAUBggr\n" +
                        "BgEFBQcDAQYIKwYBBQUHAwIwPgYDVR0fBDcwNTAzoDGgL4YtaHR0cDovL2NkcC5y\n" +
                        "YXBpZHNzbC5jb20vUmFwaWRTU0xSU0FDQTIwMTguY3JsMEwGA1UdIARFMEMwNwYJ\n" +
                        "YIZIAYb9bAECMCowKAYIKwYBBQUHAgEWHGh0dHBzOi8vd3d3LmRpZ2ljZXJ0LmNv\n" +
                        "bS9DUFMwCAYGZ4EMAQIBMHUGCCsGAQUFBwEBBGkwZzAmBggrBgEFBQcwAYYaaHR0\n" +
                        "cDovL3N0YXR1cy5yYXBpZHNzbC5jb20wPQYIKwYBBQUHMAKGMWh0dHA6Ly9jYWNl\n" +
                        "cnRzLnJhcGlkc3NsLmNvbS9SYXBpZFNTTFJTQUNBMjAxOC5jcnQwCQYDVR0TBAIw\n" +
                        "ADANBgkqhkiG9w0BAQsFAAOCAQEAWSB70tQ0ts0pCRvvvWAYEhEcFRSVjNVywGiw\n" +
                        "hdtKR8dQctuyVTZVnjXvbPTljL/nnZsf6OP0CRb1Gor7sNaRmfcHa15IKD91KGo6\n" +
                        "S0dNWrOQ9ZUeUC9G7rrqbNgzYzAP68mfE4NVN41RDaYJIlpKloU2HI/FEe/LVUn3\n" +
                        "XAnPetOu3gnu20AwK8cPYs5yBjSunoGov//xsfR67eGq37yA0Jm9t4VLF8lcjqVn\n" +
                        "+QjypfQ2/SzEz+mHdXQ3hSgr3VfrAlrbkTauzBFnxB1vxBbxVZGXGPDrRkWzH7Wb\n" +
                        "nGa3FV7ep7bigQ/nvQGv1zWrfFkEY0ZEQe+B9N8UvdwEX5j/6w==";
                break;
            // Every environment type other than the two named above falls here. For example, any
            // third enum constant gets the same certificate as FORMAL.
            default://其他环境使用此证书
                certPem = "MIIGezCCBWOgAwIBAgIQYEX4DWx6GA7mBVjGFkJWEDANBgkqhkiG9w0BAQsFADB+\n" +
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
                break;
        }
    }

    /**
     * Sets fixed defaults on a resource in place and returns nothing. A null resource is skipped
     * without error. Calling this more than once on the same resource sets the same values again.
     */
    public static void applyDefaultHeaders(ClientResource resource) {
        if (resource != null) {
            // Sends the tenant id as the decimal string "42012", because Integer.toString turns
            // the int into its base-10 text.
            resource.setCustomRequestHead("TENID", Integer.toString(42012));
            // Sends the literal string "0" as the key header value on every request. It does not
            // vary with the environment or with the selected certificate.
            resource.setCustomRequestHead("TENKEY", "0");
            // Sets the wait between retries to 1000, in the unit the library uses for this
            // setting.
            resource.setRetryDelay(1000);
            // Sets zero retry attempts, so under these defaults a failed request is not sent
            // again. A caller that wants retries has to raise this count after this method runs.
            resource.setRetryAttempts(0);
            // 20*1000 evaluates to 20000, which is passed as the connection timeout in the same
            // unit as the retry delay above.
            resource.setConnectionTimeout(20*1000);
        }
    }

}

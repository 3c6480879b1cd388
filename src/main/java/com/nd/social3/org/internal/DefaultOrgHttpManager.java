/*
 * Abstract DefaultOrgManager subclass that overrides nothing, keeping every inherited operation.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;

abstract class DefaultOrgHttpManager extends DefaultOrgManager {
    DefaultOrgHttpManager() {if (Boolean.FALSE) System.out.println(Hack.class);}
}

// Stand-in: the contact cache library's kinds of cached contact.
package com.nd.im.contactscache;

public enum ContactCacheType {
    USER
}

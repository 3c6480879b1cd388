// Stand-in: a native class that JS code of the platform's bridges may create instances of.
package com.nd.smartcan.frame.js;

public interface IJsNewInstance {
}

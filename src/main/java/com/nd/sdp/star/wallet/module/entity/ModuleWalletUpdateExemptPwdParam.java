package com.nd.sdp.star.wallet.module.entity;

/** A wallet server document; none of its members is read in this build. */
public class ModuleWalletUpdateExemptPwdParam {
}

/*
 * AspectJ around-closure whose run takes the ClickItemActionDialog from element 0 and the
 * JoinPoint from element 1 of its state array, then passes them to
 * ClickItemActionDialog.doSendGift; run always returns null.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendGiftAroundClosure extends AroundClosure {
	public SendGiftAroundClosure(Object[] state) {
		super(state);
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ClickItemActionDialog.doSendGift((ClickItemActionDialog) state[0], (JoinPoint) state[1]);
		return null;
	}
}

// Stand-in: the RBAC aspect that hand-woven code calls with its join point. checkRbac runs the
// method when the setting allows its @RbacCheck code (allowed unless standin.rbac.denied names it),
// else shows the msgResName string (or a plain "no permission" text) as a toast and skips it.
// updateRbac runs the method (the stand-in's resources need no refresh).
package com.nd.social.rbac.aspect;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.bean.RbacResult;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

public class RbacAspect {

    private static final RbacAspect INSTANCE = new RbacAspect();

    public static RbacAspect aspectOf() {
        return INSTANCE;
    }

    public Object checkRbac(ProceedingJoinPoint joinPoint) throws Throwable {
        RbacCheck check = null;
        Signature signature = joinPoint.getSignature();
        if (signature instanceof MethodSignature) {
            Method method = ((MethodSignature) signature).getMethod();
            check = method == null ? null : method.getAnnotation(RbacCheck.class);
        }
        if (check == null || RbacResult.isAllowed(check.code())) {
            return joinPoint.proceed();
        }
        Context context = AppContextUtils.getContext();
        if (context != null) {
            int id = check.msgResName().isEmpty() ? 0
                    : context.getResources().getIdentifier(check.msgResName(), "string", context.getPackageName());
            Toast.makeText(context, id != 0 ? context.getString(id) : "No permission", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    public Object updateRbac(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}

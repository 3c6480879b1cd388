/*
 * Base fragment that forwards each of its lifecycle events to the fragment callbacks that
 * CommonFragmentLifeCycleMananger returns for its context. On every event it asks the manager
 * again for the callbacks and calls them in list order. For onAttach and onCreate the callbacks
 * run before super, and for the later events they run after super.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.sdp.android.common.res.lifecycle.IFragmentLifeCycle;
import com.nd.sdp.android.common.res.manager.CommonFragmentLifeCycleMananger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CommonBaseFragment  extends Fragment{
    public CommonBaseFragment() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * Returns the host activity's inflater instead of building a new one, so it needs the fragment
     * to be attached; getActivity() is null otherwise.
     */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return getActivity().getLayoutInflater();
    }


    /**
     * Callbacks run before super.onAttach, so they act before the fragment's own attach logic.
     */
    @Override
    public void onAttach(Context context) {
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onAttach(context,this);
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onCreate(this,savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // From onViewCreated on, super runs first and the callbacks see the state it leaves
        // behind.
        super.onViewCreated(view, savedInstanceState);
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onViewCreated(this,view,savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onActivityCreated(this,savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onDestroy(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        IFragmentLifeCycle[] callbacks=collectActivityLifecycleCallbacks();
        for (IFragmentLifeCycle callback:callbacks){
            callback.onDetach(this);
        }
    }

    /**
     * Returns an empty array when no callbacks are registered for getContext(); otherwise it
     * returns a copy, so changes made to the list during dispatch are not seen.
     */
    private IFragmentLifeCycle[] collectActivityLifecycleCallbacks(){
        IFragmentLifeCycle[] callbacks=new IFragmentLifeCycle[0];
        ArrayList<IFragmentLifeCycle> callbackArrayList= CommonFragmentLifeCycleMananger.INSTANCE.getFragmentLifecycleCallbacks(getContext());
        if (callbackArrayList.size()>0){
            callbacks=callbackArrayList.toArray(new IFragmentLifeCycle[callbackArrayList.size()]);
        }
        return callbacks;
    }
}

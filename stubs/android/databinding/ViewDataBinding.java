// Stand-in: the data-binding runtime's base of the generated binding classes (the runtime library
// is not on Maven Central): a binding holds the root view of the layout it was bound to.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}

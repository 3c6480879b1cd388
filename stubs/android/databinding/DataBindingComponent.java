// Stand-in: the data-binding runtime's component of binding adapters, handed to the binding classes;
// no binding adapters are used here.
package android.databinding;

public interface DataBindingComponent {
}

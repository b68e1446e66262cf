// Stand-in for AndroidX Fragment: only its default toString() is used.
package androidx.fragment.app;

public class Fragment {
}

// Stand-in for AndroidX Fragment: only its default toString() is used.
package b.n.b;

public class m {
}

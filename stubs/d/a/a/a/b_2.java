// Replacement for the obfuscated keyboard-visibility listener (d.a.a.a.b_2).
package d.a.a.a;

public interface b_2 {
	void a(boolean isShow);
}

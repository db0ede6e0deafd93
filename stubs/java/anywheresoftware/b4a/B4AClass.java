// Stand-in for the B4A runtime's class-module base: each instance has its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		public BA getBA() {
			return ba;
		}
		public boolean IsInitialized() {
			return ba != null;
		}
	}
}

package app.payment3;

class BaseScanner {

	// Loads the native library "b".
	static {
		// Runs once at class initialization, and every BaseScanner depends on it having loaded.
		System.loadLibrary("b");
	}

	public BaseScanner() {}
}

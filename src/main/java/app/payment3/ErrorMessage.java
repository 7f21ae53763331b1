package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

import java.io.UnsupportedEncodingException;

public class ErrorMessage extends ModelException {
	
	private static int counter;
	private static int shadowCounter = 1;
	private static char[] pool = { };

	// Rebuilds an obfuscated string from the character pool.
	private static String decode(String encoded, int[] params, boolean reverse)
			throws UnsupportedEncodingException {
		shadowCounter = (counter + 13) % 128;
		byte[] b = null;
		if (encoded != null) {
			counter = (shadowCounter + 15) % 128;
			b = encoded.getBytes("");
		}
		int o = params[0];
		int l = params[1];
		int dr = params[2];
		int st = params[3];
		char[] u = new char[l];
		System.arraycopy(pool, o, u, 0, l);
		if (b != null) {
			char prev = 0;
			char[] un = new char[l];
			for (int i1 = 0; i1 < l; i1++) {
				if (b[i1] == 1) {
					shadowCounter = (counter + 81) % 128;
					un[i1] = (char) ((u[i1] << 1) + 1 - prev);
				} else {
					un[i1] = (char) ((u[i1] << 1) - prev);
					shadowCounter = (counter + 65) % 128;
				}
				prev = un[i1];
			}
			shadowCounter = (counter + 39) % 128;
			u = un;
		}
		if (st > 0) {
			char[] uc = new char[u.length];
			System.arraycopy(u, 0, uc, 0, u.length);
			int split = u.length - st;
			System.arraycopy(uc, 0, u, split, st);
			System.arraycopy(uc, st, u, 0, split);
		}
		if (reverse) {
			int next = shadowCounter + 97;
			counter = next % 128;
			char[] us = new char[l];
			int i = next % 2 != 0 ? 1 : 0;
			for (; i < l; i++) {
				shadowCounter = (counter + 55) % 128;
				us[i] = u[l - i - 1];
			}
			u = us;
		}
		if (dr > 0) {
			for (int i = 0; i < l; i++) {
				u[i] -= params[2];
			}
		}
		return new String(u);
	}

	@Override
	public String getMessage() {
		StringBuilder sb = new StringBuilder();
		try {
			String basicMessage = decode("", new int[]{}, true).intern();
			sb.append(basicMessage);
			shadowCounter = (counter + 65) % 128;
			counter = (shadowCounter + 17) % 128;
			String className;
			try {
				className = ((Class) Object.class.getMethod(decode("", new int[]{}, true).intern(), new Class[0]).invoke(this,
						new Object[0])).getName();
			} catch (Throwable e) {
				Throwable t = e.getCause();
				if (t != null) {
					throw t;
				}
				throw e;
			}
			String message = StringHelper.appendInterned(decode("", new int[]{},
						false), sb.append(className));
			int next = counter + 67;
			shadowCounter = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return message;
		} catch (Throwable undeclared$) {
			throw rethrow(undeclared$);
		}
	}
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t)
			throws T {
		throw (T) t;
	}
}

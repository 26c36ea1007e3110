package cn.sharesdk.framework.statistics.b;

import android.text.TextUtils;
import android.util.Base64;

import unnamed.Crypto;

/** 授权统计事件 */
public class b extends c {
	public int a;
	public String b;
	// 输出时加密并做Base64编码
	public String d_2;
	public String c;
	/**
	 * Both fields are static, so every instance of this event type shares one time and one
	 * counter.
	 */
	private static long o;
	private static int n;

	@Override
	protected String a() {
		return "[AUT]";
	}

	@Override
	protected void a(long time) {
		o = time;
	}

	@Override
	protected int b() {
		return 5000;
	}

	@Override
	protected int c() {
		return 5;
	}


	// 计数器当前值
	@Override
	protected long d() {
		return n;
	}

	@Override
	protected long e() {
		return o;
	}

	// 计数器加一
	@Override
	protected void f() {
		n++;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());

		builder.append('|').append(a);
		builder.append('|').append(b);

		builder.append('|');
		if(!TextUtils.isEmpty(d_2)) {
			try {
				// The key is the first 16 characters of f. If f is shorter, substring throws, the
				// catch logs it, and the field is left empty between its separators.
				String payload = Base64.encodeToString(Crypto.encrypt(f.substring(0, 16), d_2), Base64.DEFAULT);
				// Base64.DEFAULT breaks lines and ends with a newline. Removing them keeps the
				// record on one line, so the '|' fields stay aligned.
				payload = payload == null ? payload : payload.contains("\n") ? payload.replace("\n", "") : payload;
				builder.append(payload);
			}catch (Throwable t) {
				cn.sharesdk.framework.utils.d.a().w(t);
			}
		}

		builder.append('|');
		if(!TextUtils.isEmpty(m)) {
			builder.append(m);
		}

		builder.append('|');
		if(!TextUtils.isEmpty(c)) {
			builder.append(c);
		}

		return builder.toString();
	}


}

package uama.com.image.compress;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int app_name = 2131820691;

		private string() {
		}
	}
}

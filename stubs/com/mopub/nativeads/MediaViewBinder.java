package com.mopub.nativeads;

/** Stand-in for MoPub's binder of a video native ad: the layout it is shown in. */
public class MediaViewBinder {
	final int layoutId;

	MediaViewBinder(int layoutId) {
		this.layoutId = layoutId;
	}

	/** Builds a binder; only the layout is used, the view ids are taken and not kept. */
	public static class Builder {
		private final int layoutId;

		public Builder(int layoutId) {
			this.layoutId = layoutId;
		}

		public Builder titleId(int id) {
			return this;
		}

		public Builder textId(int id) {
			return this;
		}

		public Builder mediaLayoutId(int id) {
			return this;
		}

		public Builder iconImageId(int id) {
			return this;
		}

		public Builder callToActionId(int id) {
			return this;
		}

		public Builder privacyInformationIconImageId(int id) {
			return this;
		}

		public MediaViewBinder build() {
			return new MediaViewBinder(layoutId);
		}
	}
}

/*
 * Lists callback event kinds, each tagged with a fixed integer code, and maps codes back to
 * constants through fromCode. Codes run from 0 to 74 with no gaps or repeats, and fromCode gives
 * not_Defined for 0 and for any code outside 1 to 74. fromCode does not read the code field; it
 * uses its own switch, so each number appears twice and both places must change together.
 * Declaration order matches the code except at 16 and 17, so ordinal() cannot stand in for the
 * code.
 */
package com.calvonia.adplugin;

public enum SubscribeType
{
	/**
	 * Code 0 is also the fallback that fromCode returns for any number it has no case for.
	 */
	SUBSCRIBETYPE_not_Defined(0),

	/**
	 * Codes 1 to 15 are declared in numeric order, so for these constants the ordinal equals the
	 * code.
	 */
	SUBSCRIBETYPE_onGetProductPriceListener(1),
	SUBSCRIBETYPE_onPurchaseIDListener(2),
	SUBSCRIBETYPE_onStartAudioListener(3),
	SUBSCRIBETYPE_onFinishAudioListener(4),
	SUBSCRIBETYPE_onnativeTestFuncListener(5),
	SUBSCRIBETYPE_onShowAdListener(6),
	SUBSCRIBETYPE_onHideAdListener(7),
	SUBSCRIBETYPE_onPushAdCloseListener(8),
	SUBSCRIBETYPE_onPushAdStartListener(9),
	SUBSCRIBETYPE_onFinishRewardListener(10),
	SUBSCRIBETYPE_onNotFinishRewardListener(11),
	SUBSCRIBETYPE_onPushAdClickListener(12),
	SUBSCRIBETYPE_onAppWallClickListener(13),
	SUBSCRIBETYPE_onAppWallCloseListener(14),
	SUBSCRIBETYPE_onAppWallExitApplicationListener(15),
	/**
	 * Declared before code 16, so this constant's ordinal is 16 while its code is 17; fromCode
	 * still returns it for 17.
	 */
	SUBSCRIBETYPE_onPushAdVideoCloseListener(17),
	/**
	 * Ordinal 17 but code 16. This swap with the line above is the only place where declaration
	 * order and code differ.
	 */
	SUBSCRIBETYPE_onPushAdVideoStartListener(16),
	/**
	 * From here to the end the ordinal matches the code again; for example, code 18 is ordinal 18.
	 */
	SUBSCRIBETYPE_onPushAdVideoClickListener(18),
	SUBSCRIBETYPE_onPushAdStartNameListener(19),
	SUBSCRIBETYPE_onPushAdClickNameListener(20),
	SUBSCRIBETYPE_onPushAdVideoStartNameListener(21),
	SUBSCRIBETYPE_onPushAdVideoClickNameListener(22),
	/**
	 * Codes 23 to 28 are three adjacent pairs, with success on the odd code and failure on the
	 * even code after it.
	 */
	SUBSCRIBETYPE_onFacebookLoginSuccessListener(23),
	SUBSCRIBETYPE_onFacebookLoginFailedListener(24),
	SUBSCRIBETYPE_onFacebookShareSuccessListener(25),
	SUBSCRIBETYPE_onFacebookShareFailedListener(26),
	SUBSCRIBETYPE_onFacebookInviteSuccessListener(27),
	SUBSCRIBETYPE_onFacebookInviteFailedListener(28),
	SUBSCRIBETYPE_onLocalVideoCloseListener(29),
	/**
	 * From 30 to 35 the parity flips: success takes the even code and failure the odd code after
	 * it.
	 */
	SUBSCRIBETYPE_onFacebookReqPublishPermissionSuccessListener(30),
	SUBSCRIBETYPE_onFacebookReqPublishPermissionFailedListener(31),
	SUBSCRIBETYPE_onFacebookSubmitScoreSuccessListener(32),
	SUBSCRIBETYPE_onFacebookSubmitScoreFailedListener(33),
	SUBSCRIBETYPE_onFacebookGetFriendsScoreSuccessListener(34),
	SUBSCRIBETYPE_onFacebookGetFriendsScoreFailedListener(35),

	/**
	 * Codes 36 to 47 are six success/failed pairs with success on the even code, for example 36
	 * and 37.
	 */
	SUBSCRIBETYPE_onGSLoginSuccessListener(36),
	SUBSCRIBETYPE_onGSLoginFailedListener(37),
	SUBSCRIBETYPE_onGSSubmitScoreSuccessListener(38),
	SUBSCRIBETYPE_onGSSubmitScoreFailedListener(39),
	SUBSCRIBETYPE_onGSGetArroundMeScoreSuccessListener(40),
	SUBSCRIBETYPE_onGSGetArroundMeScoreFailedListener(41),
	SUBSCRIBETYPE_onGSChangeNameSuccessListener(42),
	SUBSCRIBETYPE_onGSChangeNameFailedListener(43),
	SUBSCRIBETYPE_onGSSubmitGameDataSuccessListener(44),
	SUBSCRIBETYPE_onGSSubmitGameDataFailedListener(45),
	SUBSCRIBETYPE_onGSGetGameDataSuccessListener(46),
	SUBSCRIBETYPE_onGSGetGameDataFailedListener(47),

	SUBSCRIBETYPE_onFacebookGetFriendsImageSuccessListener(48),
	SUBSCRIBETYPE_onFacebookGetFriendsImageFailedListener(49),
	SUBSCRIBETYPE_onClickAdListener(50),
	SUBSCRIBETYPE_onBackPressedListener(51),
	SUBSCRIBETYPE_onNetworkStateChangeddListener(52),
	SUBSCRIBETYPE_onFetchFailedAdListener(53),
	SUBSCRIBETYPE_onFetchSuccessAdListener(54),

	/**
	 * Codes 55 to 60 are three success/failed pairs with success on the odd code.
	 */
	SUBSCRIBETYPE_onFirebaseGetScoresSuccessListener(55),
	SUBSCRIBETYPE_onFirebaseGetScoresFailedListener(56),
	SUBSCRIBETYPE_onFirebaseDownloadFileSuccessListener(57),
	SUBSCRIBETYPE_onFirebaseDownloadFileFailedListener(58),
	SUBSCRIBETYPE_onFirebaseGetMetaDataSuccessListener(59),
	SUBSCRIBETYPE_onFirebaseGetMetaDataFailedListener(60),

	SUBSCRIBETYPE_onFirebaseIsNeedDownloadFileListener(61),

	SUBSCRIBETYPE_onFirebaseInfoboxIsNeedUpdateListener(62),
	SUBSCRIBETYPE_onFirebaseInfoboxGetUpdateSuccessListener(63),
	SUBSCRIBETYPE_onFirebaseInfoboxGetUpdateFailedListener(64),

	SUBSCRIBETYPE_onSelectAlbumSuccessListener(65),

	SUBSCRIBETYPE_onTenjinDeepLinkListener(66),

	/**
	 * Banner codes are not contiguous (67 here, and 70 and 73 below), so one interval cannot cover
	 * all banner events.
	 */
	SUBSCRIBETYPE_onBannerShowListener(67),

	SUBSCRIBETYPE_onShowGDPRDialogListener(68),
	SUBSCRIBETYPE_onGetGameCenterScoresListener(69),

	SUBSCRIBETYPE_onBannerFailedListener(70),
	SUBSCRIBETYPE_onFacebookGetGameFriendsSuccessListener(71),
	SUBSCRIBETYPE_onFacebookGetGameFriendsFailedListener(72),
	SUBSCRIBETYPE_onBannerClickListener(73),
	/**
	 * This is the highest code, so a constant added after it needs 75 and a matching case in
	 * fromCode.
	 */
	SUBSCRIBETYPE_onPurchaseOrderIDListener(74),
	/**
	 * The lone semicolon ends the constant list, so a new constant can be added above it without
	 * changing the previous line.
	 */
	;

	/**
	 * Enum constructors are implicitly private; this one only stores the number given in each
	 * constant's declaration.
	 */
	private SubscribeType(int value)
	{
		code = value;
	}

	/**
	 * Set once per constant by the constructor. fromCode does not consult it and repeats each
	 * number in its switch instead.
	 */
	private int code;

	/**
	 * Returns the constant for n_code and never returns null. For example, fromCode(17) gives
	 * onPushAdVideoCloseListener, while fromCode(0), fromCode(-1) and fromCode(75) all give
	 * not_Defined.
	 */
	public static SubscribeType fromCode(int n_code)
	{
		// Each case returns directly, so no break is needed; code 0 has no case and reaches the
		// return after the switch.
		switch (n_code)
		{
			case 1:
				return SUBSCRIBETYPE_onGetProductPriceListener;
			case 2:
				return SUBSCRIBETYPE_onPurchaseIDListener;
			case 3:
				return SUBSCRIBETYPE_onStartAudioListener;
			case 4:
				return SUBSCRIBETYPE_onFinishAudioListener;
			case 5:
				return SUBSCRIBETYPE_onnativeTestFuncListener;
			case 6:
				return SUBSCRIBETYPE_onShowAdListener;
			case 7:
				return SUBSCRIBETYPE_onHideAdListener;
			case 8:
				return SUBSCRIBETYPE_onPushAdCloseListener;
			case 9:
				return SUBSCRIBETYPE_onPushAdStartListener;
			case 10:
				return SUBSCRIBETYPE_onFinishRewardListener;
			case 11:
				return SUBSCRIBETYPE_onNotFinishRewardListener;
			case 12:
				return SUBSCRIBETYPE_onPushAdClickListener;
			case 13:
				return SUBSCRIBETYPE_onAppWallClickListener;
			case 14:
				return SUBSCRIBETYPE_onAppWallCloseListener;
			case 15:
				return SUBSCRIBETYPE_onAppWallExitApplicationListener;
			// Cases 16 and 17 are in numeric order, unlike the constant declarations, so the
			// switch, not declaration order, decides which constant each code means.
			case 16:
				return SUBSCRIBETYPE_onPushAdVideoStartListener;
			case 17:
				return SUBSCRIBETYPE_onPushAdVideoCloseListener;
			case 18:
				return SUBSCRIBETYPE_onPushAdVideoClickListener;
			case 19:
				return SUBSCRIBETYPE_onPushAdStartNameListener;
			case 20:
				return SUBSCRIBETYPE_onPushAdClickNameListener;
			case 21:
				return SUBSCRIBETYPE_onPushAdVideoStartNameListener;
			case 22:
				return SUBSCRIBETYPE_onPushAdVideoClickNameListener;
			case 23:
				return SUBSCRIBETYPE_onFacebookLoginSuccessListener;
			case 24:
				return SUBSCRIBETYPE_onFacebookLoginFailedListener;
			case 25:
				return SUBSCRIBETYPE_onFacebookShareSuccessListener;
			case 26:
				return SUBSCRIBETYPE_onFacebookShareFailedListener;
			case 27:
				return SUBSCRIBETYPE_onFacebookInviteSuccessListener;
			case 28:
				return SUBSCRIBETYPE_onFacebookInviteFailedListener;
			case 29:
				return SUBSCRIBETYPE_onLocalVideoCloseListener;
			case 30:
				return SUBSCRIBETYPE_onFacebookReqPublishPermissionSuccessListener;
			case 31:
				return SUBSCRIBETYPE_onFacebookReqPublishPermissionFailedListener;
			case 32:
				return SUBSCRIBETYPE_onFacebookSubmitScoreSuccessListener;
			case 33:
				return SUBSCRIBETYPE_onFacebookSubmitScoreFailedListener;
			case 34:
				return SUBSCRIBETYPE_onFacebookGetFriendsScoreSuccessListener;
			case 35:
				return SUBSCRIBETYPE_onFacebookGetFriendsScoreFailedListener;
			case 36:
				return SUBSCRIBETYPE_onGSLoginSuccessListener;
			case 37:
				return SUBSCRIBETYPE_onGSLoginFailedListener;
			case 38:
				return SUBSCRIBETYPE_onGSSubmitScoreSuccessListener;
			case 39:
				return SUBSCRIBETYPE_onGSSubmitScoreFailedListener;
			case 40:
				return SUBSCRIBETYPE_onGSGetArroundMeScoreSuccessListener;
			case 41:
				return SUBSCRIBETYPE_onGSGetArroundMeScoreFailedListener;
			case 42:
				return SUBSCRIBETYPE_onGSChangeNameSuccessListener;
			case 43:
				return SUBSCRIBETYPE_onGSChangeNameFailedListener;
			case 44:
				return SUBSCRIBETYPE_onGSSubmitGameDataSuccessListener;
			case 45:
				return SUBSCRIBETYPE_onGSSubmitGameDataFailedListener;
			case 46:
				return SUBSCRIBETYPE_onGSGetGameDataSuccessListener;
			case 47:
				return SUBSCRIBETYPE_onGSGetGameDataFailedListener;
			case 48:
				return SUBSCRIBETYPE_onFacebookGetFriendsImageSuccessListener;
			case 49:
				return SUBSCRIBETYPE_onFacebookGetFriendsImageFailedListener;
			case 50:
				return SUBSCRIBETYPE_onClickAdListener;
			case 51:
				return SUBSCRIBETYPE_onBackPressedListener;
			case 52:
				return SUBSCRIBETYPE_onNetworkStateChangeddListener;
			case 53:
				return SUBSCRIBETYPE_onFetchFailedAdListener;
			case 54:
				return SUBSCRIBETYPE_onFetchSuccessAdListener;
			case 55:
				return SUBSCRIBETYPE_onFirebaseGetScoresSuccessListener;
			case 56:
				return SUBSCRIBETYPE_onFirebaseGetScoresFailedListener;
			case 57:
				return SUBSCRIBETYPE_onFirebaseDownloadFileSuccessListener;
			case 58:
				return SUBSCRIBETYPE_onFirebaseDownloadFileFailedListener;
			case 59:
				return SUBSCRIBETYPE_onFirebaseGetMetaDataSuccessListener;
			case 60:
				return SUBSCRIBETYPE_onFirebaseGetMetaDataFailedListener;
			case 61:
				return SUBSCRIBETYPE_onFirebaseIsNeedDownloadFileListener;

			case 62:
				return SUBSCRIBETYPE_onFirebaseInfoboxIsNeedUpdateListener;

			case 63:
				return SUBSCRIBETYPE_onFirebaseInfoboxGetUpdateSuccessListener;
			case 64:
				return SUBSCRIBETYPE_onFirebaseInfoboxGetUpdateFailedListener;

			case 65:
				return SUBSCRIBETYPE_onSelectAlbumSuccessListener;
			case 66:
				return SUBSCRIBETYPE_onTenjinDeepLinkListener;
			case 67:
				return SUBSCRIBETYPE_onBannerShowListener;

			case 68:
				return SUBSCRIBETYPE_onShowGDPRDialogListener;

			case 69:
				return SUBSCRIBETYPE_onGetGameCenterScoresListener;

			case 70:
				return SUBSCRIBETYPE_onBannerFailedListener;

			case 71:
				return SUBSCRIBETYPE_onFacebookGetGameFriendsSuccessListener;

			case 72:
				return SUBSCRIBETYPE_onFacebookGetGameFriendsFailedListener;

			case 73:
				return SUBSCRIBETYPE_onBannerClickListener;

			// This is the last case. A constant added without its own case here makes fromCode
			// return not_Defined for its code, with no compile error.
			case 74:
				return SUBSCRIBETYPE_onPurchaseOrderIDListener;

		}

		// Reached for 0, for negative numbers and for anything above 74.
		return SUBSCRIBETYPE_not_Defined;
	}
}

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.YourCraftProfile;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener {
	private static PackFont font_standart_;
	private static boolean draw_done_ = false;
	public static int view_w_;
	public static int view_h_;
	private static int window_part_w_;
	private static int window_tab_;
	private static int window_w_;
	private static int window_x_;
	public static Dialog dialog2_;
	// Remaps an index: 39 and 40 take the slots 32 and 33, indexes from 32 on move up by two.
	private static int pereschet(int t) {
		if (t < 32)
			return t;
		if (t == 39)
			return 32;
		if (t == 40)
			return 33;
		return t + 2;
	}
	private static boolean needOnline() {
		// Returns false only when SMS friends, both network URLs and feature 256 are all
		// unavailable.
		if ((!HCLib.isSMSEnabled() || StringManager.getProperty("FRIEND", 0) != 1) && 
				!Profile.active.isExternalNetworkURLAvailable(2) && 
				!Profile.active.isExternalNetworkURLAvailable(1) && 
				!YourCraftProfile.isFeatureSupported(256L))
			return false;
		return true;
	}
	private void toStateHintNeed()
	{
		SetWindow(0, view_h_ / 4, view_w_, view_h_ / 2);
		SetWindowDialog(dialog2_, StringManager.getProperty("TIPS_DIAG"));
		state_ = 101;		
	}
	private static void DrawButtonWithText(Graphics g, String text) {
		Animation.GetHeight(23, 12);
		int y = ScreenCanvas.height >> 1;
		int clip_x = g.getClipX();
		int clip_y = g.getClipY();
		int clip_w = g.getClipWidth();
		int clip_h = g.getClipHeight();
	
		g.setClip(0, 0, view_w_, view_h_);
		Animation.DrawFrame(g, window_x_ + window_tab_, y, 23, 11, 1);
	
		// The middle strip leaves out both side tabs and the two end caps. It is clamped to zero
		// so a narrow window draws no middle pieces.
		int w = window_w_ - window_tab_ * 2 - window_part_w_ * 2;
		if (w < 0)
			w = 0;
	
		// Ceiling division, so a partial middle piece still gets drawn. Example: w 50 with
		// 16-pixel parts gives n 4, and the clip set below trims the overflow.
		int n = w / window_part_w_;
	
		if (w % window_part_w_ > 0)
			n++;
	
		int x = window_x_ + window_tab_ + window_part_w_;
		g.setClip(x, 0, w, view_h_);
		for (int i = 0; i < n; i++) {
			Animation.DrawFrame(g , x, y, 23, 12, 1);
			x += window_part_w_;
		}
		
		g.setClip(0, 0, view_w_, view_h_);
		Animation.DrawFrame(g, window_x_ + window_w_ - window_tab_ - window_part_w_, y, 23, 13, 1);
		// Restores the caller's clip so later drawing is not limited to the button area.
		g.setClip(clip_x, clip_y, clip_w, clip_h);
		
		// The shift binds looser than the minus, so this is (height - font height) / 2, which
		// centers the text vertically. Example: 240 and 16 give 112.
		font_standart_.drawString(g, text, ScreenCanvas.width >> 1, ScreenCanvas.height - font_standart_.getHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
	}
		
    
	private static boolean toFyber = true;
	public static boolean bFullscreenBannerOnScreen = false;
	private static void onFullscreenBannerStateChanged(boolean bShown)
	{
		if (bShown)
			bFullscreenBannerOnScreen = true;
		else
			bFullscreenBannerOnScreen = false;
	}
	private static boolean draw_done_()
	{
		// On platform 1 this always reports false, whatever draw_done_ holds.
		return draw_done_ && (HCLib.getPlatform() != 1);
	}
	private static boolean draw_done__()
	{
		// On platform 1 this always reports true.
		return draw_done_ || (HCLib.getPlatform() == 1);
	}		
	// Alternates between the two interstitial providers on each call.
	public static void startReklama() {
		if (toFyber) {
			ZeeCtrl.fyber.showFyberInt();
		} else {
			ZeeCtrl.showCB();
		}
		toFyber = ! toFyber;
	}
	public static int state_ = -1;    
}

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.jalrorel.sdk.android.AppCtrl;

/**
 * Font drawn with Android text on the Graphics' canvas: the TrueType asset path + ".ttf"
 * (e.g. /fonts/fontstd_.ttf), filled in fontColor with a 2 px outline in borderColor.
 */
public class PackFont
{
	/**
	 * Typefaces are cached per path, the bold fallback too, so a missing asset is tried only once.
	 */
	private static Hashtable faces_ = new Hashtable();

	public int fontColor;
	public int borderColor;
	public boolean fDefaultFont;

	private Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int ascent_;
	private int height_;

	public PackFont(String path)
	{
		this(path, 0);
		// The one-argument constructor always draws white, overriding the palette colour.
		fontColor = 0xffffff;
	}

	/** palette 1 is the gray font, any other the yellow one */
	public PackFont(String path, int palette)
	{
		fontColor = palette == 1 ? 0xa2a2a2 : 0xffff00;
		Typeface face = (Typeface)faces_.get(path);
		if (face == null)
		{
			try
			{
				// The leading '/' is dropped: "/fonts/fontstd_" loads asset "fonts/fontstd_.ttf".
				face = Typeface.createFromAsset(AppCtrl.context.getAssets(), path.substring(1) + ".ttf");
			} catch (Exception e)
			{
				face = Typeface.DEFAULT_BOLD;
			}
			faces_.put(path, face);
		}
		paint_.setTypeface(face);
		// Needs Main.libCanvas set. Text size is a twentieth of the shorter side, at least 12:
		// 480x800 gives 24.
		int s = Math.min(Main.libCanvas.getWidth(), Main.libCanvas.getHeight());
		paint_.setTextSize(Math.max(12, s / 20));
		Paint.FontMetricsInt fm = paint_.getFontMetricsInt();
		// FontMetricsInt.ascent is negative, so ascent_ is the positive distance from top to
		// baseline.
		ascent_ = -fm.ascent;
		height_ = fm.descent - fm.ascent;
	}

	/** the caller sets the colours afterwards; b is unused */
	public PackFont(String path, boolean b, int palette)
	{
		this(path, palette);
	}

	public int getHeight()
	{
		return height_;
	}

	public int stringWidth(String s)
	{
		return (int)(paint_.measureText(s) + 0.5f);
	}

	/** anchor as in lcdui: LEFT 4, HCENTER 1, RIGHT 8; TOP 16, VCENTER 2, BOTTOM 32, BASELINE 64 */
	public void drawString(Graphics g, String s, int x, int y, int anchor)
	{
		if ((anchor & Graphics.HCENTER) != 0)
			x -= stringWidth(s) / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= stringWidth(s);
		// Android draws text at the baseline, so y moves there from the anchor. TOP, or no
		// vertical flag, adds ascent_.
		if ((anchor & Graphics.BOTTOM) != 0)
			y += ascent_ - height_;
		else if ((anchor & Graphics.VCENTER) != 0)
			y += ascent_ - height_ / 2;
		else if ((anchor & Graphics.BASELINE) == 0)
			y += ascent_;
		// The stroke goes first and the fill covers its inner half, leaving the outline around the
		// glyphs.
		paint_.setStyle(Paint.Style.STROKE);
		paint_.setStrokeWidth(2);
		// Colours are 0xRRGGBB; the alpha is forced opaque.
		paint_.setColor(0xff000000 | borderColor);
		g.getCanvas().drawText(s, x, y, paint_);
		paint_.setStyle(Paint.Style.FILL);
		paint_.setColor(0xff000000 | fontColor);
		g.getCanvas().drawText(s, x, y, paint_);
	}

	/** Lines of at most width pixels, broken at spaces; '^' forces a break. */
	public Vector stringFragmentation(String text, int width)
	{
		Vector lines = new Vector();
		int start = 0;
		while (true)
		{
			int end = text.indexOf('^', start);
			String part = text.substring(start, end < 0 ? text.length() : end);
			String line = "";
			int i = 0;
			// "<=" also takes the text after the last space, so "a b" yields both words.
			while (i <= part.length())
			{
				int sp = part.indexOf(' ', i);
				if (sp < 0)
					sp = part.length();
				String word = part.substring(i, sp);
				String next = line.length() == 0 ? word : line + " " + word;
				// A word wider than width on an empty line stays whole on its own line.
				if (line.length() > 0 && stringWidth(next) > width)
				{
					lines.addElement(line);
					line = word;
				} else
					line = next;
				i = sp + 1;
			}
			lines.addElement(line);
			if (end < 0)
				return lines;
			start = end + 1;
		}
	}

	/** Puts args[i] in place of "{i}". */
	public static String format(String s, Object[] args)
	{
		for (int i = 0; i < args.length; i++)
		{
			String key = "{" + i + "}";
			int p;
			while ((p = s.indexOf(key)) >= 0)
				s = s.substring(0, p) + args[i] + s.substring(p + key.length());
		}
		return s;
	}
}

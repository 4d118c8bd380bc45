/*
 * A scrollable box on screen that shows either word-wrapped text or a list of menu items, drawn
 * with one font for enabled lines and a gray font for disabled ones. Set picks the mode and must
 * run before AddMenuItem, which appends items with integer keys. Process runs once per frame: it
 * reads key and stylus state from Kbd, moves the highlighted item, and eases visible_y_ toward
 * align_y_. Draw renders only the lines now in view. A selection made during a frame is reported
 * through selected_item_ and selected_item_key_.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Dialog
{
	public int x_, y_, w_, h_, visible_h_;
	/**
	 * visible_y_ is the scroll offset in pixels from the top of the content, full_h_ is the height
	 * of all lines, and visible_h_ is the box height rounded down to whole lines.
	 */
	public int full_h_, line_h_, visible_y_;
	public int current_item_;
	public int selected_item_, selected_item_key_;
	public boolean double_click_;
	public int num_lines_;
	public static final int kMenu = 0, kText = 1;
	/**
	 * type_ holds kMenu or kText. anchor_ holds the Graphics horizontal anchor used for lines that
	 * fit the width.
	 */
	private int type_, anchor_;
	public int align_y_;
	public Vector text_;
	private Vector keys_;
	private PackFont font_standart_, font_gray_;
	/**
	 * Bit i set means item i is enabled. Java masks int shift counts to five bits, so only items 0
	 * to 31 have distinct bits.
	 */
	private int status_;
	private int stylus_y_;
	/**
	 * These flags are static, so every Dialog shares them. scrollNeed flips each frame, so on
	 * narrow screens the marquee moves only every other frame.
	 */
	private static boolean scroll_ = false;
	private static boolean scrollNeed = false;
	/**
	 * Holds the item under the stylus at press time; a release over the same item selects it.
	 */
	private static int pressed_item_ = -1;
	
	/**
	 * Left x of the current item's text when that text is wider than the box and scrolls as a
	 * marquee.
	 */
	private int current_item_x_;
	private int scroll_step_;

	/**
	 * Set to -1 when the last drag moved the finger down, which scrolls toward the top, and to 1
	 * when it moved up. On release it chooses which line boundary to snap to.
	 */
	private int move_direction_;
	/**
	 * Number of lines kept between the highlighted item and the box edge when moving with keys: a
	 * third of a page.
	 */
	private int item_delta_;
	
	/**
	 * A non-null text selects text mode and wraps it to width w. A null text selects menu mode
	 * with no items yet.
	 */
	public void Set(int x, int y, int w, int h, String text,
					int align, PackFont font_standart, PackFont font_gray)
	{
		x_ = x;
		y_ = y;
		w_ = w;
		h_ = h;
		font_standart_ = font_standart;
		font_gray_ = font_gray;
		visible_y_ = 0;
		align_y_ = -1;
		move_direction_ = 0;

		if (text != null)
		{
			type_ = kText;
			keys_ = null;
			text_ = null;
			text_ = font_standart.stringFragmentation(text, w);
			num_lines_ = text_.size();
			line_h_ = font_standart.getHeight();
			full_h_ = num_lines_ * line_h_;
			// Rounds down to whole lines. For example, h=50 and line_h_=12 give 48. Capping at
			// full_h_ shrinks the box for short text.
			visible_h_ = h/line_h_*line_h_;
			if (visible_h_ > full_h_) visible_h_ = full_h_;
		}
		else
		{
			type_ = kMenu;
			keys_ = null;
			text_ = null;
			text_ = new Vector();
			keys_ = new Vector();
			line_h_ = Game.menu_item_h_;
			current_item_ = 0;
			num_lines_ = 0;
			full_h_ = 0;
			
			current_item_x_ = x;
			
			// Marquee speed grows with width: w=176 gives 2 pixels per frame. A width under 85
			// gives 0, which becomes 3.
			scroll_step_ = w/85;
			if (scroll_step_ == 0)scroll_step_ = 3;
			
			if (ScreenCanvas.width < 130){
				scroll_step_ = 1;
				scroll_ = true;
			}
			
			// All bits set, so every item starts out enabled.
			status_ = -1;
			double_click_ = false;
		}
		anchor_ = align;
		stylus_y_ = -1;
	}
	
	public void AddMenuItem(String item, int key)
	{
		text_.addElement(item);
		keys_.addElement(new Integer(key));
		num_lines_++;
		full_h_ += line_h_;
		// Recomputed on every add because full_h_ grows by one line each time, and visible_h_ must
		// never exceed it.
		visible_h_ = h_/line_h_*line_h_;
		if (visible_h_ > full_h_) visible_h_ = full_h_;
		item_delta_ = GetLinesPerPage()/3;
	}
	
	public String getText(int item)
	{
		return (String)text_.elementAt(item);
	}
	
	public int GetKey(int item)
	{
		return ((Integer)keys_.elementAt(item)).intValue();
	}
	
	/**
	 * Integer compares by value, so this finds the key's index. It returns -1 when the key is
	 * absent.
	 */
	public int GetItem(int key)
	{
		return keys_.indexOf(new Integer(key));
	}
		
	public void Draw(Graphics g)
	{
		Draw_(g, 0);
	}
	
	/**
	 * sdvig is subtracted from the step between lines, packing them closer together than line_h_.
	 */
	public void Draw_(Graphics g, int sdvig)
	{
		int clip_x = g.getClipX();
		int clip_y = g.getClipY();
		int clip_w = g.getClipWidth();
		int clip_h = g.getClipHeight();
		// The caller's clip is saved here and restored at the end, so drawing cannot spill outside
		// the box.
		g.setClip(x_, y_, w_, visible_h_);

		int line_x;
		switch(anchor_)
		{
		case Graphics.RIGHT:
			line_x = x_+w_;
		break;
		default:
			line_x = x_;
		break;
		case Graphics.HCENTER:
			line_x = x_+w_/2;
		break;
		}
		
		int current_line = visible_y_/line_h_;
		int y = y_ - visible_y_%line_h_ + line_h_/2 -
								font_standart_.getHeight()/2;
		while((y < y_+visible_h_) && (current_line < text_.size()))
		{
			String s = (String)text_.elementAt(current_line);
			if (type_ == kMenu){
				int item_w = font_standart_.stringWidth(s);
				if (!GetStatus(current_line)){
					// A line wider than the box is drawn left-aligned so its start shows. Only the
					// current item scrolls.
					if (item_w > w_){
						font_gray_.drawString(g,
								s,
								x_,
								y,
								Graphics.TOP | Graphics.LEFT);
					}
					else{
						font_gray_.drawString(g,
								s,
								line_x,
								y,
								anchor_ | Graphics.TOP);
					}
				}
				else{
					if (item_w > w_){
						if (current_line == current_item_){
							if (scroll_){
								if (scrollNeed){
									current_item_x_ -= scroll_step_;
								}
								scrollNeed = !scrollNeed;
							}else{
								current_item_x_ -= scroll_step_;
							}
							
							// Once the text has moved fully past the left edge, it restarts where
							// its trailing copy was. A second copy drawn w_/2 after the end makes
							// the text loop without a jump.
							if (current_item_x_ + item_w <= x_){
								current_item_x_ = current_item_x_ + item_w + w_/2;
							}
							
							int cx2 = current_item_x_ + item_w + w_/2;

							font_standart_.drawString(g,
								s,
								current_item_x_,
								y,
								Graphics.TOP | Graphics.LEFT);
														
							if (cx2 < x_ + w_){
								font_standart_.drawString(g,
										s,
										cx2,
										y,
										Graphics.TOP | Graphics.LEFT);
							}
						}else{
							font_standart_.drawString(g,
									s,
									x_,
									y,
									Graphics.TOP | Graphics.LEFT);
						}
					}else{
						font_standart_.drawString(g,
								s,
								line_x,
								y,
								anchor_ | Graphics.TOP);
					}
				}
			}else{
				font_standart_.drawString(g, s, line_x, y, anchor_ | Graphics.TOP);
			}
			y += line_h_ - sdvig;
			current_line++;
		}
		g.setClip(clip_x, clip_y, clip_w, clip_h);
	}
	
	/**
	 * While align_y_ is set, the frame only animates the scroll and ignores input.
	 */
	public void Process()
	{
		if (align_y_ >= 0)
		{
			// Each frame moves half the remaining distance, at least 2 pixels. Going from 0 to 20
			// gives 10, 15, 17, 19, then 21, which is capped to 20. The next frame sees a zero
			// difference and clears align_y_.
			int div = visible_y_ - align_y_;
			int abs_div = Math.abs(div/2);
			if (abs_div < 2) abs_div = 2;
			if (div < 0)
			{
				visible_y_ += abs_div;
				if (visible_y_ > align_y_) visible_y_ = align_y_;
			}
			else if (div > 0)
			{
				visible_y_ -= abs_div;
				if (visible_y_ < align_y_) visible_y_ = align_y_;
			}
			else
			{
				align_y_ = -1;
				move_direction_ = 0;
			}
		}
		else
		{
			// stylus_y_ of -1 means no drag is anchored inside the box.
			if (Kbd.stylus == Kbd.NONE
					|| Kbd.stylus == Kbd.RELEASED)
			{
				stylus_y_ = -1;
			}
			if (Kbd.stylus == Kbd.PRESSED)
			{
				if (Kbd.stylusInRect(x_, y_, w_, visible_h_))
				{
					stylus_y_ = Kbd.stylusY;
											
				}
				else stylus_y_ = -1;
			}
			if (Kbd.stylus == Kbd.DRAGGED && stylus_y_ != -1)
			{
				int div = Kbd.stylusY - stylus_y_;
					
				// A 6 pixel dead zone keeps a tap from scrolling. The offset is then clamped to
				// the range 0 to full_h_-visible_h_.
				if (Math.abs(div) > 6)
				{
					visible_y_ -= div;
					if (visible_y_ + visible_h_ > full_h_)
						visible_y_ = full_h_ - visible_h_;
					else if (visible_y_ < 0)visible_y_ = 0;

					stylus_y_ = Kbd.stylusY;
					if (div > 0)
						move_direction_ = -1;
					else
						move_direction_ = 1;
								
					// A real drag cancels the pending tap selection.
					pressed_item_ = -1;
				}
			}
			if (type_ == kText)
			{
				// Text has no items, so a press inside the box is treated as a drag at once.
				if (Kbd.stylus == Kbd.PRESSED &&
						Kbd.stylusInRect(x_, y_, w_, visible_h_))
					Kbd.stylus = Kbd.DRAGGED;
						
				if (Kbd.down)
				{
					Kbd.releaseKeys();
					align_y_ = visible_y_ + line_h_;
					if (align_y_ + visible_h_ > full_h_)
						align_y_ = full_h_ - visible_h_;
				}
				else if (Kbd.up)
				{
					Kbd.releaseKeys();
					align_y_ = visible_y_ - line_h_;
					if (align_y_ < 0) align_y_ = 0;
				}
			}
			else
			{
				int i = 0;
				// Remembers the starting item, so the marquee resets when the selection changes.
				int new_current_item = current_item_;
				selected_item_key_ = -1; selected_item_ = -1;
				if (Kbd.down)
				{
					Kbd.releaseKeys();
					int max_try = 0;
					// Steps to the next enabled item, wrapping around the end. max_try stops the
					// loop after num_lines_ steps if none is enabled.
					do {
						current_item_++;
						if (current_item_ == num_lines_) current_item_ = 0;
						max_try++;
					}while (max_try != num_lines_ && !GetStatus(current_item_));
					// If the item lands within item_delta_ lines of the bottom, scroll so that
					// many lines show below it. With line_h_=20, visible_h_=100, item_delta_=1 and
					// item 6, align_y_ is (6+1+1)*20-100 = 60.
					if (GetCurrentY() >= y_+visible_h_ - item_delta_*line_h_)
					{
						align_y_ = (current_item_+1+item_delta_)*line_h_ - visible_h_;
						if (align_y_ < 0) align_y_ = 0;
						else if (align_y_ + visible_h_ > full_h_)
							align_y_ = full_h_ - visible_h_;
					}
					else if (GetCurrentY() < y_)
					{
						align_y_ = current_item_*line_h_;
					}
				}
				else if (Kbd.up)
				{
					Kbd.releaseKeys();
					int max_try = 0;
					do {
						current_item_--;
						if (current_item_ < 0) current_item_ = num_lines_-1;
						max_try++;
					}while (max_try != num_lines_ && !GetStatus(current_item_));
					if (GetCurrentY() >= y_+visible_h_)
					{
						align_y_ = (current_item_+1)*line_h_ - visible_h_;
						if (align_y_ < 0) align_y_ = 0;
					}
					else if (GetCurrentY() < y_ + item_delta_*line_h_)
					{
						align_y_ = (current_item_-item_delta_)*line_h_;
						if (align_y_ < 0) align_y_ = 0;
					}
				}
				else if ((Kbd.fire || Kbd.softLeft)
						&& GetStatus(current_item_))
				{
					Kbd.releaseKeys();
					selected_item_ = current_item_;
					selected_item_key_ = GetKey(current_item_);
				}
				else
				{
					// With double_click_ set, the first tap only highlights an item. A tap on the
					// item already current arms it for selection on release.
					if (Kbd.stylus == Kbd.PRESSED
							&& stylus_y_ != -1
							)
					{
						i = GetItemUnderStylus();
							
						if (GetStatus(i)){
							if (double_click_ == true){
								if (i == current_item_){
									pressed_item_ = i;
								}
							}else{
								pressed_item_ = i;
							}
							current_item_ = i;
						}
						Kbd.stylus = Kbd.DRAGGED;
					}
						// After a drag, the highlight is pulled back into view by one line per
						// frame.
						if (GetCurrentY() < y_)
						{
							if (current_item_ < num_lines_-1)
								current_item_++;
						}
						if (GetCurrentY()+line_h_ > y_+visible_h_)
						{
							if (current_item_ > 0) current_item_--;
						}

						// The release is consumed by setting the stylus to NONE. A partly scrolled
						// line is then snapped to a boundary in the drag direction.
						if (Kbd.stylus == Kbd.RELEASED){
							Kbd.stylus = Kbd.NONE;
							i = GetItemUnderStylus();
							
							if (i == pressed_item_){
								selected_item_ = i;
								selected_item_key_ = GetKey(i);
							}
							pressed_item_ = -1;
							if (visible_y_%line_h_ != 0)
							{
								if (move_direction_ < 0)
									align_y_ = (visible_y_)/line_h_*line_h_;
								else if (move_direction_ > 0)
									align_y_ = (visible_y_/line_h_+1)*line_h_;
							}
						}
				}
				if (current_item_ != new_current_item)
					current_item_x_ = x_;
			}
		}
	}
	
	/**
	 * Any anchor other than LEFT yields the horizontally centered position.
	 */
	public int GetItemX(int item)
	{
		if (anchor_ == Graphics.LEFT) return x_;
		
		int item_w = font_standart_.stringWidth(
							(String)text_.elementAt(item));
		return x_+w_/2 - item_w/2;
	}
	
	/**
	 * Screen y of the item's top edge, given the current scroll.
	 */
	public int GetItemY(int item)
	{
		return item*line_h_ - visible_y_ + y_;
	}
	
	public int GetCurrentY()
	{
		return GetItemY(current_item_);
	}

	/**
	 * Touches above or below the box, or past the last item, return -9999 or 9999 rather than an
	 * index.
	 */
	private int GetItemUnderStylus()
	{
		int i;
		
		if (Kbd.stylusY < y_) i = -9999;
		else if (Kbd.stylusY >= y_+visible_h_) i = 9999;
		else
		{
			i = (Kbd.stylusY-y_+visible_y_)/line_h_;
			if (i >= num_lines_) i = 9999;
		}		
		return i; 
	}
	
	public void SetStatus(int item, boolean active)
	{
		int d = 1;
		d <<= item;
		if (active) status_ |= d;
		else status_ &= ~d;
	}
	
	public boolean GetStatus(int item)
	{
		int d = status_;
		d >>= item;
		d &= 0x1;
		return (d == 0x1);
	}
	
	/**
	 * Scrolls instantly, without animation, just far enough for the item to be fully visible.
	 */
	public void SetCurrentItem(int item)
	{
		if (current_item_ != item)
		{
			current_item_x_ = x_;
			current_item_ = item;
			
			if (GetCurrentY() < y_)
			{
				visible_y_ = current_item_*line_h_;
			}
			else if (GetCurrentY() >= y_+visible_h_)
			{
				visible_y_ = (current_item_+1)*line_h_ - visible_h_;
			}
		}
	}
	
	/**
	 * Centers the rounded visible area within the original height. For example, h_=50 and
	 * visible_h_=48 move y_ down by 1.
	 */
	public void CenterH()
	{
		y_ = y_ + h_/2 - visible_h_/2;
		h_ = visible_h_;
	}
	
	public int GetFirstVisibleLine()
	{
		return visible_y_/line_h_;
	}
	
	/**
	 * A partial last line counts as a line, so 50/12 gives 5.
	 */
	public int GetLinesPerPage()
	{
		int result = visible_h_/line_h_;
		if (visible_h_%line_h_ > 0) ++result;
		return result;
	}
	
	/**
	 * Animated scroll of n lines from the first visible line, clamped to the content. The
	 * highlight is moved to the nearest edge line if it would leave the view.
	 */
	public void Scroll(int n)
	{
		align_y_ = GetFirstVisibleLine()*line_h_ + line_h_*n;
		if (align_y_ < 0) align_y_ = 0;
		else if (align_y_ + visible_h_ > full_h_)
			align_y_ = full_h_ - visible_h_;
		if (current_item_*line_h_ < align_y_)
		{
			current_item_ = align_y_/line_h_;
			current_item_x_ = x_;
		}
		else if (current_item_*line_h_ >= align_y_+visible_h_)
		{
			current_item_ = align_y_/line_h_ + GetLinesPerPage()-1;
			current_item_x_ = x_;
		}
	}
}

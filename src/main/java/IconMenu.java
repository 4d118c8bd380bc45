/*
 * Lays out a horizontal row of icon columns along the bottom of a rectangle, where each column has
 * a base icon and may hold sub-items that slide upward when the column is opened. All state is
 * static, so Reset must run first, then AddItem for at least one column, before Draw or Process
 * are called. Process reads stylus and key flags from Kbd, reports the hit entry in
 * selected_item_key_, moves the selector and opens or closes a column. Draw renders the frames,
 * animates open sub-items toward their targets and puts four corner animations around the selected
 * entry. RecalculateParams recomputes spacing and the baseline whenever items change.
 */
import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;

public class IconMenu {

    private static int animation_id_;
    /**
     * items_[column][0] is the base icon on the bottom row and indices 1 and up are that column's
     * sub-items, stacked upward; each long holds key, frame id, width and height.
     */
    private static long[][] items_;
    /**
     * Key of the entry hit during the latest Process call, or -1; Process resets it at its start,
     * so it holds for one frame only.
     */
    public static int selected_item_key_ = -1;
    public static int opened_item_ = -1;
    private static int x_, y_, w_, h_;
    private static int palette_;
    /**
     * start_x_ is the left edge of the first base icon, base_y_ the vertical centre of the bottom
     * row, and dx_ and dy_ the gaps between columns and between stacked sub-items.
     */
    private static int start_x_, base_y_;
    private static int dx_, dy_;

    /**
     * Sub-item centre y for the open column, index j-1 for row j: target_y_ is the resting place
     * and current_y_ the animated place; both are rebuilt by OpenSubList.
     */
    private static int[] target_y_;
    private static int[] current_y_;

    private static Animation animation_selector_lu_;
    private static Animation animation_selector_ld_;
    private static Animation animation_selector_ru_;
    private static Animation animation_selector_rd_;
    /**
     * Row 0 is the base icon of selector_column_; row j is its sub-item j.
     */
    private static int selector_row_;
    private static boolean has_selector_;
    private static int selector_column_;
    private static int selector_palette_;

    public static void Reset(int x, int y, int w, int h, int animation_id, int selector_animation_id) {
        x_ = x;
        y_ = y;
        w_ = w;
        h_ = h;

        animation_id_ = animation_id;
        palette_ = Animation.GetFirstPalette(animation_id_);

        // The selector uses four consecutive animation ids; Draw places them, in that order, at
        // the lower-left, upper-left, lower-right and upper-right corners of the selected box.
        if (selector_animation_id > -1) {
            animation_selector_ld_ = new Animation(selector_animation_id);
            animation_selector_lu_ = new Animation(selector_animation_id + 1);
            animation_selector_rd_ = new Animation(selector_animation_id + 2);
            animation_selector_ru_ = new Animation(selector_animation_id + 3);

            selector_palette_ = Animation.GetFirstPalette(selector_animation_id);

            has_selector_ = true;
        } else {
            has_selector_ = false;

            animation_selector_ru_ = null;
            animation_selector_rd_ = null;
            animation_selector_lu_ = null;
            animation_selector_ld_ = null;
        }

        // Items are cleared here, and Draw, Process and RecalculateParams index items_[0], so at
        // least one AddItem must follow before they run.
        items_ = null;
        target_y_ = null;
        current_y_ = null;

        selector_row_ = 0;
        selector_column_ = 0;
        base_y_ = 0;
        start_x_ = 0;
        dx_ = 0;
        dy_ = 0;
    }

    public static void AddItem(int key, int frame_id) {
        if (items_ == null) {
            items_ = new long[1][1];
        } else {
            // Only the outer array is grown; existing column arrays are carried over by reference.
            long[][] item_new = new long[items_.length + 1][];
            for (int i = 0; i < items_.length; i++) {
                item_new[i] = items_[i];
            }
            // Each entry packs key, frame id, W and H into one long
            item_new[item_new.length - 1] = new long[1];
            items_ = item_new;
        }

        // The new entry is still 0, so SetKey's OR stores the key as given, and SetFrameId then
        // keeps only its low 16 bits.
        SetKey(items_.length - 1, 0, key);
        SetFrameId(items_.length - 1, 0, frame_id);
        RecalculateParams();
    }

    /**
     * Appends a sub-item at the top of an existing column. The column index must already exist.
     * An open column is laid out again.
     */
    public static void AddSubItem(int column, int key, int frame_id) {
        long[] item_subitem = new long[items_[column].length + 1];

        System.arraycopy(items_[column], 0, item_subitem, 0, items_[column].length);
        items_[column] = item_subitem;

        int row = items_[column].length - 1;

        SetKey(column, row, key);
        SetFrameId(column, row, frame_id);
        RecalculateParams();
        if (opened_item_ == column) {
            OpenSubList(column);
        }
    }

    private static int GetKey(int column, int row) {
        // Only the low 16 bits are returned, so keys compare as values in 0..65535.
        return (int) (items_[column][row] & 0xFFFF);
    }

    private static void SetKey(int column, int row, int new_key) {
        // The key is ORed in without clearing old bits, so this is only called on a freshly zeroed
        // entry.
        long val = items_[column][row];
        val |= new_key;
        items_[column][row] = val;
    }

    private static int GetFrameId(int column, int row) {
        return (int) ((items_[column][row] >>> 16) & 0xFFFF);
    }

    private static void SetFrameId(int column, int row, int NewFrameId) {
        // Keeps the key in bits 0-15, puts the frame id in bits 16-31 and the frame's width and
        // height (elements 2 and 3 of the rect) in bits 32-47 and 48-63; key 5, frame 3 and a
        // 40x20 rect give 5 | 3<<16 | 40L<<32 | 20L<<48.
        long val = items_[column][row] & 0xFFFF;
        val |= (long) NewFrameId << 16;

        int[] rect = Animation.GetRect(animation_id_, NewFrameId);

        val |= (long) rect[2] << 32;
        val |= (long) rect[3] << 48;

        items_[column][row] = val;
    }

    private static int GetW(int column, int row) {
        return (int) ((items_[column][row] >>> 32) & 0xFFFF);
    }

    private static int GetH(int column, int row) {
        return (int) ((items_[column][row] >>> 48) & 0xFFFF);
    }

    public static void Draw(Graphics g) {
        // x moves by half a width to the icon centre, draws there, then moves by the other half
        // plus dx_; the selector box is taken as if each frame is centred on its drawing point.
        int x = start_x_;
        int selector_x = 0;
        int selector_y = 0;
        int selector_w = 0;
        int selector_h = 0;

        for (int i = 0; i < items_.length; ++i) {
            x += GetW(i, 0) / 2;

            Animation.DrawFrame(g, x, base_y_, animation_id_, GetFrameId(i, 0), palette_);

            if (selector_column_ == i && selector_row_ == 0) {
                selector_x = x - GetW(i, 0) / 2;
                selector_y = base_y_ - GetH(i, 0) / 2;
                selector_w = GetW(i, 0);
                selector_h = GetH(i, 0);
            }

            if (opened_item_ == i) {
                int clip_x = g.getClipX();
                int clip_y = g.getClipY();
                int clip_w = g.getClipWidth();
                int clip_h = g.getClipHeight();

                // Clips to the band above the top of the base icon, so sub-items that start under
                // the base row stay hidden until they rise above it; the caller's clip is restored
                // afterwards.
                g.setClip(0, 0, ScreenCanvas.width, base_y_ - GetH(i, 0) / 2);

                for (int j = 1; j < items_[i].length; ++j) {
                    Animation.DrawFrame(g, x, current_y_[j - 1], animation_id_, GetFrameId(i, j), palette_);

                    if (selector_column_ == i && selector_row_ == j) {
                        selector_x = x - GetW(i, j) / 2;
                        selector_y = current_y_[j - 1] - GetH(i, j) / 2;
                        selector_w = GetW(i, j);
                        selector_h = GetH(i, j);
                    }

                    // Each Draw halves the distance to the target: from 100 toward 40 the centre
                    // goes 70, 55, 47, 43, 41, 40, so the slide speed follows the frame rate.
                    current_y_[j - 1] = target_y_[j - 1] + (current_y_[j - 1] - target_y_[j - 1]) / 2;
                }

                g.setClip(clip_x, clip_y, clip_w, clip_h);
            }

            x += GetW(i, 0) / 2 + dx_;
        }

        // If no drawn entry matched the selector, the box keeps its zero start values.
        if (has_selector_) {
            animation_selector_ld_.Draw(g, selector_x, selector_y + selector_h, selector_palette_);
            animation_selector_lu_.Draw(g, selector_x, selector_y, selector_palette_);
            animation_selector_rd_.Draw(g, selector_x + selector_w, selector_y + selector_h, selector_palette_);
            animation_selector_ru_.Draw(g, selector_x + selector_w, selector_y, selector_palette_);
        }
    }

    private static void RecalculateParams() {
        // Gap dx_ spreads the free width over the column count, capped at the first base icon's
        // width, and the row of icons plus n-1 gaps is centred; with w_ 200 and three icons 40
        // wide, needed 120, dx_ 26, total 172 and start_x_ x_ + 14.
        int needed = 0;
        // calculating width
        for (int i = 0; i < items_.length; ++i) {
            needed += GetW(i, 0);
        }

        int free = w_ - needed;
        if (free <= 0) {
            dx_ = 0;
        } else {
            dx_ = free / items_.length;

            int max_dx = GetW(0, 0);
            if (dx_ > max_dx) {
                dx_ = max_dx;
            }

            needed += dx_ * (items_.length - 1);
        }

        start_x_ = x_ + w_ / 2 - needed / 2;

        // y, calculating the height
        int base_height = 0;
        for (int i = 0; i < items_.length; ++i) {
            if (GetH(i, 0) > base_height) {
                base_height = GetH(i, 0);
            }
        }

        // Puts the bottom of the tallest base icon on the rectangle's bottom edge.
        base_y_ = y_ + h_ - base_height / 2;

        needed = 0;

        // Picks the column with the tallest stack (half its base height plus all sub-item heights)
        // and divides the leftover height by its sub-item count; with y_ 0, base_y_ 180 and a
        // stack of 20+30+30, free is 100 and dy_ 50, capped to 20 by half the first base height.
        int num_items = 0;
        for (int i = 0; i < items_.length; ++i) {
            int column_needed = GetH(i, 0) / 2;

            for (int j = 1; j < items_[i].length; ++j) {
                column_needed += GetH(i, j);
            }

            if (column_needed > needed) {
                needed = column_needed;
                num_items = items_[i].length - 1;
            }
        }

        free = base_y_ - y_ - needed;
        if (free <= 0 || num_items == 0) {
            dy_ = 0;
        } else {
            dy_ = free / num_items;

            int max_dy = GetH(0, 0) / 2;
            if (dy_ > max_dy) {
                dy_ = max_dy;
            }
        }
    }

    public static void Process() {
        selected_item_key_ = -1;
        // Walks columns by left edge with the same stepping as Draw, hit-testing base icons first.
        int x = start_x_;

        for (int i = 0; i < items_.length; ++i) {
            int left = x;
            int h = GetH(i, 0);
            int y = base_y_ - h / 2;
            int w = GetW(i, 0);

            if (Kbd.stylus == Kbd.PRESSED && Kbd.stylusInRect(left, y, w, h)) {
                // Setting stylus to NONE consumes the press so no later check handles it again.
                Kbd.stylus = Kbd.NONE;
                Game.VibrateIfStylus();
                selected_item_key_ = GetKey(i, 0);
                selector_column_ = i;
                selector_row_ = 0;
                // Tapping a column that has sub-items toggles it; a single-icon column only
                // reports its key.
                if (items_[i].length > 1) {
                    if (opened_item_ == i) {
                        opened_item_ = -1;
                    } else {
                        OpenSubList(i);
                    }
                }
            } else if (i == opened_item_) {
                int center_x = x + w / 2;
                y = y - dy_;

                for (int j = 1; j < items_[i].length; ++j) {
                    w = GetW(i, j);
                    h = GetH(i, j);
                    left = center_x - w / 2;
                    y = y - h;

                    if (Kbd.stylus == Kbd.PRESSED && Kbd.stylusInRect(left, y, w, h)) {
                        Kbd.stylus = Kbd.NONE;
                        Game.VibrateIfStylus();
                        selected_item_key_ = GetKey(i, j);

                        selector_column_ = i;
                        selector_row_ = j;
                    }

                    y = y - dy_;
                }
            }

            x += GetW(i, 0) + dx_;
        }

        // Only one key is handled per call, in the order fire, left, right, up, down, and each
        // flag is cleared once handled.
        if (has_selector_) {
            if (Kbd.fire == true) {
                Kbd.fire = false;

                selected_item_key_ = GetKey(selector_column_, selector_row_);

                if (selector_row_ == 0 && items_[selector_column_].length > 1) {
                    if (opened_item_ == selector_column_) {
                        opened_item_ = -1;
                    } else {
                        OpenSubList(selector_column_);
                    }
                }
            } else if (Kbd.left == true) {
                Kbd.left = false;

                // Moving off the open column closes it and puts the selector back on the base row.
                if (selector_column_ > 0) {
                    --selector_column_;

                    if (opened_item_ == selector_column_ + 1) {
                        opened_item_ = -1;
                        selector_row_ = 0;
                    }
                }
            } else if (Kbd.right == true) {
                Kbd.right = false;

                if (selector_column_ < items_.length - 1) {
                    ++selector_column_;

                    if (opened_item_ == selector_column_ - 1) {
                        opened_item_ = -1;
                        selector_row_ = 0;
                    }
                }
            } else if (Kbd.up == true) {
                Kbd.up = false;

                // Up on a closed column opens it and jumps to its first sub-item; on an open one
                // it climbs, stopping at the top row.
                if (items_[selector_column_].length > 1) {
                    if (opened_item_ == selector_column_) {
                        if (selector_row_ < items_[selector_column_].length - 1) {
                            ++selector_row_;
                        }
                    } else {
                        OpenSubList(selector_column_);
                        selector_row_ = 1;
                    }
                }
            } else if (Kbd.down == true) {
                Kbd.down = false;

                // Down steps toward the base row, and from the base row it closes the column.
                if (items_[selector_column_].length > 1
                        && opened_item_ == selector_column_) {
                    if (selector_row_ > 0) {
                        --selector_row_;
                    } else {
                        opened_item_ = -1;
                    }
                }
            }
        }
    }

    public static void CloseAll() {
        // Hides any open column and returns the selector to the base row of its current column.
        opened_item_ = -1;
        selector_row_ = 0;
    }

    private static void OpenSubList(int column) {
        // Uses base_y_ and dy_ from the last RecalculateParams; a column with no sub-items cannot
        // open and opened_item_ reverts to -1.
        opened_item_ = column;

        if (items_[column].length <= 1) {
            opened_item_ = -1;
        } else {
            target_y_ = new int[items_[column].length - 1];
            current_y_ = new int[items_[column].length - 1];

            // With base_y_ 180 and base height 40, y_base is 160; with dy_ 20 and two sub-items 30
            // high, targets are 125 and 75, and both start at 175, half their height below the
            // base top.
            final int y_base = base_y_ - GetH(column, 0) / 2;

            int y = y_base - dy_;

            for (int j = 1; j < items_[column].length; ++j) {
                target_y_[j - 1] = y - GetH(column, j) / 2;
                current_y_[j - 1] = y_base + (GetH(column, j) / 2);

                y = y - GetH(column, j) - dy_;
            }
        }
    }

    public static void SetSelector(int key) {
        // Scans columns, then rows, takes the first entry with the key and opens its column if
        // needed; with no match nothing changes.
        for (int i = 0; i < items_.length; ++i) {
            for (int j = 0; j < items_[i].length; ++j) {
                if (GetKey(i, j) == key) {
                    selector_column_ = i;
                    selector_row_ = j;

                    if (opened_item_ != i) {
                        OpenSubList(selector_column_);
                    }

                    return;
                }
            }
        }
    }
    
    public static boolean EstTakoiPunkt(int i, int key)
    {
    	// Checks every entry of column i, base icon included.
    	for (int j = 0; j < items_[i].length; ++j) 
    		if (GetKey(i, j) == key) return true;

    	return false;
    }
    
    public static void DelSubItem(int column, int key) {
    	// The new array is one shorter, so the column must hold exactly one entry with the key;
    	// with none, the last copy goes past the end and throws.
    	long[] item_subitem = new long[items_[column].length -1];
        
    	int ind =0;
    	for (int j = 0; j < items_[column].length; ++j) 
    		if (GetKey(column, j) != key)
    			item_subitem[ind++] = items_[column][j];
        
    	items_[column] = item_subitem;
    	// Keeps the selector row inside the shortened column.
    	if (selector_column_ == column && selector_row_ >= item_subitem.length)
    		selector_row_ = item_subitem.length - 1;
        
    	RecalculateParams();
    }
    public static void SetFrameId(int key, int frame_id) {
    	// Every entry with the key is updated, including duplicates; RecalculateParams is not
    	// called, so spacing keeps the old sizes.
    	for (int col = 0; col < items_.length; ++col) 
        	for (int row = 0; row < items_[col].length; ++row) 
        		if (GetKey(col, row) == key)
        			SetFrameId(col, row, frame_id);
    }

    /**
     * Keeps only the base entry and drops all sub-items of the column, which closes it and puts its
     * selector on the base entry.
     */
    public static void DeleteItem(int column) {
        if (items_[column] != null) {
            long[] item_new = new long[1];
            item_new[0] = items_[column][0];
            items_[column] = item_new;
            if (opened_item_ == column) {
                opened_item_ = -1;
            }
            if (selector_column_ == column) {
                selector_row_ = 0;
            }
        }
    }
    
}

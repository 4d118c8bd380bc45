/*
 * Holds one player's saved progress: gold, the last completed level, a per-level info table, a
 * money counter, purchase counters and per-level respawn flags. onSave and onLoad keep it in local
 * storage, and onSaveToServer and onLoadFromServer exchange it with a server, in the same field
 * order except that only the local form begins with curLangIdx. onProfileSynchronization merges a
 * server copy into this one by keeping the larger value of each field. onActivate publishes the
 * instance as the static active, and the purchase callbacks update that instance and then call
 * save.
 */
import com.jalrorel.sdk.DataInputStreamEx;
import com.jalrorel.sdk.DataOutputStreamEx;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProductDetails;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.XInt;
import com.jalrorel.sdk.YourCraftProfile;

import java.io.IOException;
import java.util.Hashtable;

public class Profile extends YourCraftProfile
{
	public Profile()
	{
		super();

		curLangIdx = Main.curLangIdx;
		gold_ = 0;
		local_money_.set(0);
		last_done_level_ = 0;
		for (int i = 0; i < Const.kNumLevels; i++)
		{
			for (int j = 0; j < Const.NUM_INFOS; j++)
				level_info_[i][j] = 0;

			// Every cell is zeroed first, then column 1 starts at -1 rather than 0;
			// ClearProfileData resets the table the same way.
			level_info_[i][1] = -1;
		}
		num_invitations_ = 0;
		num_bought_checkpoints_ = 0;
		num_destroyed_objects_ = 0;
		num_boughts_ = 0;

		// The respawn flags use a fixed count of 19, the size of pokupRespawnLevels, not
		// Const.kNumLevels.
		for (int i = 0; i < 19; i++) pokupRespawnLevels[i] = false;
		needBu = false;

		return;
	}

	@Override
	protected void onDeactivate()
	{
		// After deactivation these references are null, so any later use of level_info_ or
		// local_money_ on this instance throws NullPointerException.
		level_info_ = null;
		local_money_ = null;
		Utils.gc();
	}

	@Override
	protected void onActivate()
	{
		active = this;
	}

	@Override
	protected void onLoad(DataInputStreamEx disx, int version) throws IOException
	{
		Game.needSync = false;
		curLangIdx = disx.readInt();
		gold_ = disx.readInt();
		last_done_level_ = disx.readInt();

		int i;
		// Version 1 stores 4 ints per level. Only old columns 1 and 2 are kept, as new columns 0
		// and 1; old columns 0 and 3 are read and dropped. A level whose column 1 is 100 gets a
		// fixed set of columns set to 1, and for any level but the first a medal of 3 also grants
		// RANK_SINGLE_GOLD.
		if (version == 1)
		{
			// old format: 4 ints per level, converted to the current layout
			int[][] tmpInfo = new int[Const.kNumLevels][4];
			for (i = 0; i < Const.kNumLevels; i++)
				for (int j = 0; j < 4; j++)
					tmpInfo[i][j] = disx.readInt();
			for (i = 0; i < Const.kNumLevels; i++)
			{
				level_info_[i][0] = tmpInfo[i][1];
				level_info_[i][1] = tmpInfo[i][2];
				for (int j = 2; j < Const.NUM_INFOS; j++) level_info_[i][j] = 0;
				if (level_info_[i][1] == 100)
				{
					level_info_[i][2] = 1;
					level_info_[i][4] = 1;
					level_info_[i][5] = 1;
					level_info_[i][6] = 1;
					level_info_[i][10] = 1;
					level_info_[i][11] = 1;
					level_info_[i][12] = 1;
					level_info_[i][16] = 1;
					level_info_[i][17] = 1;
					level_info_[i][18] = 1;
					if (i > 0 && Game.GetMedal(level_info_[i][1]) == 3)
						addAchievement(Const.RANK_SINGLE_GOLD);
				}
			}
		}
		else
		{
			// Cells are read as shorts, so a cell saved outside -32768..32767 comes back as its
			// low 16 bits, sign-extended.
			for (i = 0; i < Const.kNumLevels; i++)
				for (int j = 0; j < Const.NUM_INFOS; j++)
					level_info_[i][j] = disx.readShort();
		}

		// These reads must follow the exact order of onSave's writes; any mismatch shifts every
		// later field.
		local_money_.readFrom(disx);
		num_bought_checkpoints_ = disx.readByte();
		num_invitations_ = disx.readByte();
		num_destroyed_objects_ = disx.readInt();
		num_boughts_ = disx.readShort();
		num_bought_charges_ = disx.readInt();

		for (i = 0; i < 19; i++) pokupRespawnLevels[i] = disx.readBoolean();
		// needBu is true only when at least one level has been completed.
		needBu = last_done_level_ > 0;
	}

	@Override
	protected void onSave(DataOutputStreamEx dosx) throws IOException
	{
		// The order of these writes is the local format, and onLoad reads it back in the same
		// order.
		dosx.writeInt(curLangIdx);
		dosx.writeInt(gold_);
		dosx.writeInt(last_done_level_);

		for (int i = 0; i < Const.kNumLevels; i++)
			for (int j = 0; j < Const.NUM_INFOS; j++)
				dosx.writeShort(level_info_[i][j]);

		local_money_.writeTo(dosx);

		// writeByte and writeShort keep only the low 8 and 16 bits of their values.
		dosx.writeByte(num_bought_checkpoints_);
		dosx.writeByte(num_invitations_);
		dosx.writeInt(num_destroyed_objects_);
		dosx.writeShort(num_boughts_);
		dosx.writeInt(num_bought_charges_);

		for (int i = 0; i < 19; i++) dosx.writeBoolean(pokupRespawnLevels[i]);
	}

	/**
	 * The fields reset here are those the constructor resets, minus curLangIdx and
	 * pokupRespawnLevels; num_bought_charges_ also keeps its value.
	 */
	public void ClearProfileData(boolean clear_ranks)
	{
		gold_ = 0;
		local_money_.set(0);

		last_done_level_ = 0;
		for (int i = 0; i < Const.kNumLevels; i++)
		{
			for (int j = 0; j < Const.NUM_INFOS; j++) level_info_[i][j] = 0;
			level_info_[i][1] = -1;
		}
		num_invitations_ = 0;
		num_bought_checkpoints_ = 0;
		num_destroyed_objects_ = 0;
		num_boughts_ = 0;
		needBu = false;

		return;
	}

	/**
	 * Reads the server format, the local format without the leading curLangIdx. Unlike onLoad, it
	 * leaves Game.needSync and needBu unchanged.
	 */
	@Override
	protected void onLoadFromServer(DataInputStreamEx disx, int version) throws IOException
	{
		gold_ = disx.readInt();
		last_done_level_ = disx.readInt();

		int i;
		if (version == 1)
		{
			// old format: 4 ints per level, converted to the current layout
			int[][] tmpInfo = new int[Const.kNumLevels][4];
			for (i = 0; i < Const.kNumLevels; i++)
				for (int j = 0; j < 4; j++)
					tmpInfo[i][j] = disx.readInt();
			for (i = 0; i < Const.kNumLevels; i++)
			{
				level_info_[i][0] = tmpInfo[i][1];
				level_info_[i][1] = tmpInfo[i][2];
				for (int j = 2; j < Const.NUM_INFOS; j++) level_info_[i][j] = 0;
				if (level_info_[i][1] == 100)
				{
					level_info_[i][2] = 1;
					level_info_[i][4] = 1;
					level_info_[i][5] = 1;
					level_info_[i][6] = 1;
					level_info_[i][10] = 1;
					level_info_[i][11] = 1;
					level_info_[i][12] = 1;
					level_info_[i][16] = 1;
					level_info_[i][17] = 1;
					level_info_[i][18] = 1;
					if (i > 0 && Game.GetMedal(level_info_[i][1]) == 3)
						addAchievement(Const.RANK_SINGLE_GOLD);
				}
			}
		}
		else
		{
			for (i = 0; i < Const.kNumLevels; i++)
				for (int j = 0; j < Const.NUM_INFOS; j++)
					level_info_[i][j] = disx.readShort();
		}

		local_money_.readFrom(disx);
		num_bought_checkpoints_ = disx.readByte();
		num_invitations_ = disx.readByte();
		num_destroyed_objects_ = disx.readInt();
		num_boughts_ = disx.readShort();
		num_bought_charges_ = disx.readInt();

		for (i = 0; i < 19; i++) pokupRespawnLevels[i] = disx.readBoolean();

		return;
	}

	@Override
	protected void onSaveToServer(DataOutputStreamEx dosx) throws IOException
	{
		dosx.writeInt(gold_);
		dosx.writeInt(last_done_level_);

		for (int i = 0; i < Const.kNumLevels; i++)
			for (int j = 0; j < Const.NUM_INFOS; j++)
				dosx.writeShort(level_info_[i][j]);

		local_money_.writeTo(dosx);
		dosx.writeByte(num_bought_checkpoints_);
		dosx.writeByte(num_invitations_);
		dosx.writeInt(num_destroyed_objects_);
		dosx.writeShort(num_boughts_);
		dosx.writeInt(num_bought_charges_);

		for (int i = 0; i < 19; i++) dosx.writeBoolean(pokupRespawnLevels[i]);

		return;
	}

	@Override
	protected void onProfileSynchronization(YourCraftProfile yourcraftprofile)
	{
		// The cast throws ClassCastException if the server copy is another subclass.
		Profile serverProfile = (Profile) yourcraftprofile;

		gold_ = Math.max(active.gold_, serverProfile.gold_);
		last_done_level_ = Math.max(active.last_done_level_, serverProfile.last_done_level_);

		// Each cell keeps the larger of the two values. For example, a local -1 and a server 3
		// give 3.
		for (int i = 0; i < Const.kNumLevels; i++)
			for (int j = 0; j < Const.NUM_INFOS; j++)
				if (level_info_[i][j] < serverProfile.level_info_[i][j])
					level_info_[i][j] = serverProfile.level_info_[i][j];

		local_money_.set(Math.max(local_money_.get(), serverProfile.local_money_.get()));

		// The larger of two byte values is itself a byte value, so the cast back does not change
		// it.
		num_bought_checkpoints_ = (byte) Math.max(num_bought_checkpoints_, serverProfile.num_bought_checkpoints_);
		num_invitations_ = (byte) Math.max(num_invitations_, serverProfile.num_invitations_);
		num_destroyed_objects_ = Math.max(num_destroyed_objects_, serverProfile.num_destroyed_objects_);
		active.num_boughts_ = (short) Math.max(num_boughts_, serverProfile.num_boughts_);

		// OR-ing means a respawn flag set on either side stays set.
		for (int i = 0; i < 19; i++) pokupRespawnLevels[i] |= serverProfile.pokupRespawnLevels[i];

		// After merging, the current score is recorded under this profile's name, common data is
		// saved, and needBu is recomputed.
		Game.addRecord(getProfileName(), Game.GetScore());

		Game.SaveCommon();
		needBu = last_done_level_ > 0;

		return;
	}

	@Override
	protected void onDemoDialog(String tittle, String text, String sms_num, String sms_text, String url)
	{
		Game.setStateDefAbout(tittle, text, sms_num, sms_text, url);
	}

	@Override
	protected void onReceiveBonuses(Hashtable bonuses)
	{
	}

	@Override
	protected void onGotProductsDetails(ProductDetails product_details[], int monetization_type)
	{
		final int num_products = product_details.length;
		// Copies the references into a new static array, so later changes to the caller's array do
		// not reach it.
		productDetails = new ProductDetails[num_products];
		for ( int i = 0; i < num_products; i++ )
			productDetails[i] = product_details[i];
	}

	@Override
	protected void onPurchaseStateChanged(int product_base_idx_id, int state, int billing_type)
	{
		// Any state of 0 already differs from 5, so only state 0 applies a purchase.
		if (state != 5 && state == 0)
		{
			// Product 0 adds 5 charges and counts one purchase.
			if (product_base_idx_id == 0)
			{
				active.num_bought_charges_ += 5;
				active.num_boughts_++;
			}
			if (product_base_idx_id == 1)
			{
				// Product 1 in game state 103 sets the flag at current_level_ - 1 (level 1 is
				// index 0). The checkpoint count stops at 127 so the byte cannot wrap. In any
				// other state the global respCNT property grows by one, starting from 0.
				if (Game.state_ == 103)
				{
					active.pokupRespawnLevels[Game.current_level_ - 1] = true;
					if (active.num_bought_checkpoints_ < Byte.MAX_VALUE) active.num_bought_checkpoints_++;
				}
				else
				{
					int respCNT = HCLib.getGlobalProperty("respCNT", 0) + 1;
					HCLib.setGlobalProperty("respCNT", respCNT);
					HCLib.saveGlobalProperties();
				}
			}

			// Each applied purchase clears needInter and saves both the global properties and the
			// profile.
			HCLib.setGlobalProperty("needInter", 0);
			HCLib.saveGlobalProperties();

			save();
		}

		// The wait flag is cleared for every state, whether or not a purchase was applied.
		Game.bWaitForMarket = false;
	}

	static public ProductDetails[] productDetails;

	@Override
	protected boolean canApplyProduct(int product_base_idx_id) { return true; }

	protected void onEarnStateChanged(int product_base_idx_id, int state, int billing_type) { }
	@Override
	protected void onEarnStateChanged(int product_base_idx_id, int state, int billing_type, int info) { }

	public String getDS()
	{
		return getDefString();
	}

	/**
	 * A table of Const.kNumLevels rows by Const.NUM_INFOS columns, stored as shorts in both
	 * formats.
	 */
	public int[][] level_info_ = new int[Const.kNumLevels][Const.NUM_INFOS];
	public int curLangIdx = -1;

	public int gold_ = 0;
	public int last_done_level_ = 0;

	/**
	 * Read and written through readFrom and writeTo, and merged by comparing get() values.
	 */
	public XInt local_money_ = new XInt(0);
	public byte num_bought_checkpoints_;
	public byte num_invitations_;
	public int num_destroyed_objects_;
	public short num_boughts_;
	public int num_bought_charges_;
	public boolean[] pokupRespawnLevels = new boolean[19];

	public boolean needBu = false;
	/**
	 * Set by onActivate. Purchase callbacks and synchronization read it.
	 */
	public static Profile active = null;

}

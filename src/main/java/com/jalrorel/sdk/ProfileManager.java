/*
 * Keeps the list of locally stored player profiles and which one is active. The list is a Vector
 * of two-string entries (RMS id, name) persisted under one storage record. Only the active profile
 * lives as an object, built by reflection from the class given to initialize and loaded from its
 * entry. Activating, creating or deleting a profile changes the list and then rewrites the record
 * with saveProfiles, which also stores the active index. All shared state is guarded by locking
 * the profiles Vector, and the reentrant lock lets these methods call each other freely.
 */
package com.jalrorel.sdk;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public final class ProfileManager
{
    private ProfileManager()
    {
    }

    /**
     * Upper bound checked by newProfile; once the list holds this many entries, no new profile is
     * added.
     */
    public static final int MAX_PROFILES = 20;

    /**
     * Each element is a String[2] of {RMS id as a decimal string, profile name}; the Vector also
     * serves as the lock for activeProfile and the other static state.
     */
    static final Vector profiles = new Vector();
    /**
     * The only live profile object; its RMS id is looked up in profiles to get the active index.
     */
    private static YourCraftProfile activeProfile = null;
    /**
     * Set by initialize; createProfileInstance calls newInstance on it, so it must name a
     * YourCraftProfile subclass with a public no-argument constructor.
     */
    private static Class profileClass = null;

    /**
     * Linear search of profiles; idKey selects column 0 (RMS id) or column 1 (name) for
     * comparison, entries that throw while being read are skipped, and -1 means no match.
     */
    private static final int findIndex(String key, boolean idKey)
    {
        synchronized (profiles)
        {
            for (int i = 0; i < profiles.size(); ++i)
            {
                try
                {
                    String[] entry = (String[])profiles.elementAt(i);
                    if ((idKey && entry[0].equals(key)) || (!idKey && entry[1].equals(key)))
                    {
                        return i;
                    }
                }
                catch (Exception ex) { }
            }
            return -1;
        }
    }

    /**
     * Moves activation one step forward or back with wrap-around and returns the new index, or -1
     * when nothing changed.
     */
    private static final int cycleProfile(boolean next)
    {
        synchronized (profiles)
        {
            // With no active profile or a single profile there is nothing to cycle to.
            if (activeProfile != null && profiles.size() > 1)
            {
                int index = (next ? 1 : -1) + findIndex(activeProfile.getProfileRMSID() + "", true);
                // Wrap around the profile list.
                if (index >= profiles.size())
                {
                    // Example with 3 profiles: active at 2, next gives 3, and 3 % 3 is 0.
                    index = index % profiles.size();
                }
                else if (index < 0)
                {
                    // Example with 3 profiles: active at 0, prev gives -1, and 3 - 1 is 2.
                    index = profiles.size() - Math.abs(index);
                }
                if (activateProfile(index))
                {
                    return index;
                }
            }
            return -1;
        }
    }

    static final YourCraftProfile getActiveProfile()
    {
        synchronized (profiles)
        {
            return activeProfile;
        }
    }

    static final YourCraftProfile loadProfile(int index)
    {
        synchronized (profiles)
        {
            if (index < 0 || index >= profiles.size())
            {
                return null;
            }
            // The active index returns the live object, so callers see its in-memory state rather
            // than what was last saved.
            if (index == getActiveProfileIndex())
            {
                return getActiveProfile();
            }
            String[] data = (String[])profiles.elementAt(index);
            // Other indexes get a fresh instance loaded from the stored entry; null is returned if
            // load reports failure.
            YourCraftProfile tmpProfile = createProfileInstance();
            if (tmpProfile.load(data))
            {
                return tmpProfile;
            }
        }
        return null;
    }

    static final void initialize(Class clz)
    {
        profileClass = clz;

        String key = new String(new byte[] {});
        Strings.setRawProperty(key + "0", new byte[] {});
        Strings.setRawProperty(key + "1", new byte[] {});
        Strings.setRawProperty(key + "2", new byte[] {});
        Strings.setRawProperty(key + "3", new byte[] {});
        Strings.setRawProperty(key + "4", new byte[] {});
        Strings.setRawProperty(key + "5", new byte[] {});
        Strings.setRawProperty(key + "6", new byte[] {});
        Strings.setRawProperty
        (
            Utils.utfBytes2String((byte[])Strings.getRawProperty(key + "6"), true),
            new XInt(5)
        );

        // Without a profile class, no profiles are loaded or activated.
        if (profileClass != null)
        {
            // loadProfiles returns the stored active index, or -1 on failure, in which case
            // activateProfile does nothing.
            activateProfile(loadProfiles());
            YourCraftProfile profile = getActiveProfile();
            if (profile != null && profile.isLoggedIn())
            {
                profile.resumeLogin();
            }
            else if
            (
                (
                    getProfileQty() == 0 ||
                    getProfileQty() == 1 ||
                    Strings.getProperty("lib.use_lycp_allways", false)
                )
                && HCLib.getPlatform() == 1
                && YourCraftProfile.isEnabled()
                && (YourCraftProfile.getMode() != 2)
                && !YourCraftProfile.isLoginSuppressed()
                && Strings.getProperty("lib.use_lycp", true)
            )
            {
                CloudSyncBridge.request((byte) 8, null);
            }
        }
    } // initialize

    /**
     * Swaps the live profile: the previous one is saved and deactivated before the new one is
     * activated. The list is not persisted here; callers follow with saveProfiles.
     */
    private static final boolean activate(YourCraftProfile profile)
    {
        synchronized (profiles)
        {
            if (profile == null)
            {
                return false;
            }
            if (activeProfile != null)
            {
                activeProfile.save();
                activeProfile.onDeactivate();
            }
            activeProfile = profile;
            activeProfile.onActivate();

            if
            (
                HCLib.getPlatform() == 1 &&
                YourCraftProfile.isEnabled() &&
                activeProfile.isLoggedIn() &&
                Strings.getProperty("lib.use_yc_l_on_activate", true)
            )
            {
                CloudSyncBridge.request((byte) 9, null);
            }

            // Run after the old profile object has been released.
            Utils.gc();
            return true;
        }
    }

    public static final int activateNext()
    {
        synchronized (profiles)
        {
            return cycleProfile(true);
        }
    }

    public static final int activatePrev()
    {
        synchronized (profiles)
        {
            return cycleProfile(false);
        }
    }

    /**
     * A new instance is loaded from the entry even when index is already active; activate then
     * saves and deactivates the current object before replacing it. The list, including the new
     * active index, is stored only when both load and activate succeed.
     */
    public static final boolean activateProfile(int index)
    {
        synchronized (profiles)
        {
            if (index >= 0 && index < profiles.size())
            {
                YourCraftProfile profile = createProfileInstance();
                if (profile.load((String[])profiles.elementAt(index)))
                {
                    if (activate(profile))
                    {
                        saveProfiles();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * The id is compared as a decimal string, so it must match the text stored in column 0.
     */
    static final YourCraftProfile getProfileByRmsId(int rmsId)
    {
        synchronized (profiles)
        {
            return loadProfile(findIndex(rmsId + "", true));
        }
    }

    /**
     * Errors are swallowed so this can run during shutdown without interrupting it.
     */
    static final void saveAndDeactivate()
    {
        try
        {
            YourCraftProfile profile = getActiveProfile();
            if (profile != null)
            {
                profile.save();
                profile.onDeactivate();
            }
        }
        catch (Exception ex) { }
    }

    private static final String[] findEntry(String key, boolean idKey)
    {
        synchronized (profiles)
        {
            String[] entry = null;
            int index = findIndex(key, idKey);
            if (index >= 0 && index < profiles.size())
            {
                entry = (String[])profiles.elementAt(index);
            }
            return entry;
        }
    }

    static final String[] getProfileRmsIds()
    {
        synchronized (profiles)
        {
            String[] ids = new String[profiles.size()];
            for (int i = 0; i < ids.length; ++i)
            {
                ids[i] = ((String[])profiles.elementAt(i))[0];
            }
            return ids;
        }
    }

    /**
     * A missing or unusable profileClass surfaces as a RuntimeException carrying the cause's text.
     */
    static final YourCraftProfile createProfileInstance()
    {
        try
        {
            synchronized (profiles)
            {
                return (YourCraftProfile)profileClass.newInstance();
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex + "");
        }
    }

    public static final int deleteActiveProfile()
    {
        synchronized (profiles)
        {
            return deleteProfile(getActiveProfileIndex());
        }
    }

    /**
     * Returns the active index after the call, so callers get a usable result even when nothing is
     * deleted.
     */
    public static final int deleteProfile(int index)
    {
        synchronized (profiles)
        {
            // The last remaining profile cannot be deleted.
            if (profiles.size() > 1)
            {
                if (index >= 0 && index < profiles.size())
                {
                    YourCraftProfile toDelete = loadProfile(index);
                    if (toDelete != null)
                    {
                        // Computed before removal, because removal shifts the indexes that
                        // getActiveProfileIndex relies on.
                        boolean deleteActive = index == getActiveProfileIndex();
                        profiles.removeElementAt(index);
                        if (deleteActive)
                        {
                            // Keeps the same position, or moves back one when the removed entry
                            // was last. Example: deleting active index 2 of 3 leaves 2 entries, so
                            // index 1 is activated.
                            int activeIndex = index >= profiles.size() ? index - 1 : index;
                            activateProfile(activeIndex);
                        }
                        // Storage is rewritten before the profile's own data is removed.
                        saveProfiles();
                        toDelete.onDelete();
                        toDelete.deleteData();
                    }
                }
            }
            return getActiveProfileIndex();
        }
    }

    static final String getStorageName()
    {
        final byte[] postfix = new byte[] {};
        String profilesName = Utils.utfBytes2String(postfix, true);
        return HCLib.getStoragePrefix() + profilesName;
    }

    /**
     * Record layout: int count, then id and name as XUTF strings per entry, then int active index
     * (-1 if none). Any exception is ignored, so a failed write changes nothing in memory.
     */
    private static final void saveProfiles()
    {
        synchronized (profiles)
        {
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStreamEx dos = new DataOutputStreamEx(baos);
                final int qty = profiles.size();
                dos.writeInt(qty);
                for (int i = 0; i < qty; ++i)
                {
                    String[] current = (String[])profiles.elementAt(i);
                    dos.writeXUTF(current[0]);
                    dos.writeXUTF(current[1]);
                }
                dos.writeInt(activeProfile != null ? findIndex(activeProfile.getProfileRMSID() + "", true) : -1);
                Utils.closeOutputStream(dos);
                Utils.saveData(getStorageName(), baos.toByteArray());
            }
            catch (Exception ex) { }
        }
    }

    /**
     * Reads the layout written by saveProfiles. The list is cleared only after the record is
     * opened. If reading fails partway, the entries read so far remain and -1 is returned.
     */
    private static final int loadProfiles()
    {
        synchronized (profiles)
        {
            int activeIndex = -1;
            try
            {
                DataInputStreamEx dis = Utils.loadData(getStorageName());
                profiles.removeAllElements();
                final int qty = dis.readInt();
                for (int i = 0; i < qty; ++i)
                {
                    String[] current = new String[2];
                    current[0] = dis.readXUTF();
                    current[1] = dis.readXUTF();
                    profiles.addElement(current);
                }
                activeIndex = dis.readInt();
                Utils.closeInputStream(dis);
            }
            catch (Exception ex) { }
            return activeIndex;
        }
    }

    public static final int getActiveProfileIndex()
    {
        synchronized (profiles)
        {
            YourCraftProfile activeProfile = getActiveProfile();
            return activeProfile != null ? findIndex(activeProfile.getProfileRMSID() + "", true) : -1;
        }
    }

    public static final int getIndexByName(String profileName)
    {
        synchronized (profiles)
        {
            return findIndex(profileName, false);
        }
    }

    /**
     * Each row is {rank, name, score, "*" for the active profile or empty}.
     */
    public static final String[][] getLocalScores(String tableName, boolean descending)
    {
        synchronized (profiles)
        {
            Vector vec = new Vector(profiles.size());
            for (int i = 0; i < profiles.size(); ++i)
            {
                YourCraftProfile profile = loadProfile(i);
                if (profile != null)
                {
                    int rawScore = profile.getScore(tableName);
                    String[] profileScore =
                    {
                        "",
                        profile.getProfileName(),
                        "" + rawScore,
                        getActiveProfileIndex() == i ? "*" : "",
                    };
                    // Insertion sort by numeric score, ascending: each new row goes before the
                    // first row whose score is equal or higher, so with equal scores the later
                    // profile comes first.
                    for (int j = 0; j <= vec.size(); ++j)
                    {
                        if (j == vec.size())
                        {
                            vec.addElement(profileScore);
                            break;
                        }
                        String[] compareWith = (String[])vec.elementAt(j);
                        if (Utils.str2int(profileScore[2], 0) <= Utils.str2int(compareWith[2], 0))
                        {
                            vec.insertElementAt(profileScore, j);
                            break;
                        }
                    }
                }
            }
            String[][] res = new String[vec.size()][];
            for (int i = 0; i < res.length; ++i)
            {
                // For descending order the ascending list is read backwards, and ranks 1..n are
                // then written into column 0 in output order.
                String[] score = (String[])vec.elementAt(descending ? (res.length - 1 - i) : i);
                score[0] = (i + 1) + "";
                res[i] = score;
            }
            Utils.gc();
            return res;
        }
    }

    public static final String getNameByIndex(int index)
    {
        synchronized (profiles)
        {
            String res = null;
            if (index >= 0 && index < profiles.size())
            {
                String[] data = (String[])profiles.elementAt(index);
                res = data[1];
            }
            return res;
        }
    }

    public static final String[] getProfileNames()
    {
        synchronized (profiles)
        {
            String[] names = new String[profiles.size()];
            for (int i = 0; i < names.length; ++i)
            {
                names[i] = ((String[])profiles.elementAt(i))[1];
            }
            return names;
        }
    }

    public static final int getProfileQty()
    {
        synchronized (profiles)
        {
            return profiles.size();
        }
    }

    /**
     * Returns one more than the largest numeric id, ignoring ids that do not parse. Example: ids
     * "0" and "2" give 3; an empty list gives 0.
     */
    private static final int nextFreeId()
    {
        synchronized (profiles)
        {
            int maxId = -1;
            for (int i = 0; i < profiles.size(); ++i)
            {
                int newId = Utils.str2int(((String[])profiles.elementAt(i))[0], -1);
                maxId = Math.max(maxId, newId);
            }
            return maxId + 1;
        }
    }

    public static final boolean nameExists(String name)
    {
        synchronized (profiles)
        {
            for (int i = 0; i < profiles.size(); ++i)
            {
                try
                {
                    String[] current = (String[])profiles.elementAt(i);
                    if (current[1].equals(name))
                    {
                        return true;
                    }
                }
                catch (Exception e) { }
            }
            return false;
        }
    }

    /**
     * Returns the new entry's index, the last one in the list, or -1 if the list is full, the name
     * is null or the name is already used.
     */
    public static final int newProfile(String name)
    {
        synchronized (profiles)
        {
            if (profiles.size() < MAX_PROFILES && name != null && !nameExists(name))
            {
                String[] data = new String [] { nextFreeId() + "", name };
                YourCraftProfile profile = createProfileInstance();
                profile.setProfileData(data);
                // The profile's own data is saved before its entry joins the list, and the list is
                // written after activation so it records the new active index.
                profile.save();
                profiles.addElement(data);
                activate(profile);
                saveProfiles();
                return profiles.size() - 1;
            }
            return -1;
        }
    }

    /**
     * Fails when there is no active profile, newName is null or newName belongs to any profile,
     * including the active one.
     */
    public static final boolean renameActiveProfile(String newName)
    {
        synchronized (profiles)
        {
            YourCraftProfile profile = getActiveProfile();
            if (profile != null && newName != null && !ProfileManager.nameExists(newName))
            {
                String[] data = findEntry(profile.getProfileRMSID() + "", true);
                // Changes the list entry in place before the list is persisted.
                data[1] = newName;
                saveProfiles();
                profile.setProfileData(data);
                return true;
            }
            return false;
        }
    }
}

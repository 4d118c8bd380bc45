/*
 * Loads a set of paletted images from a stream into name-keyed tables, then rebuilds a full PNG in
 * memory on request from an image's stored size and header CRC, a chosen palette block and the
 * image's data block. The constructor reads the stream once in a fixed order: signature, version,
 * palette names, image names, per-image width, height and CRC, palette blobs, then image blobs.
 * getImage decodes one image by name; getFrames collects images named with a numeric suffix
 * counting from 0. Decoded images can drop their cached data to free memory.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ImagePack1 {
    private static final boolean DEBUG = false;

    /**
     * Set at the end of the constructor, also after a caught IOException; it stays false only when
     * the signature or version check returns early.
     */
    private boolean fInit = false;
    //                   w     h     crc
    private Hashtable itemsWHCRC = new Hashtable();

    /**
     * itemsIDAT maps an image name to the bytes written after the palette; itemsPLTE maps a
     * palette name to bytes written unchanged as the PLTE part, so they must already be a full
     * chunk.
     */
    private Hashtable itemsIDAT = new Hashtable();
    private Hashtable itemsPLTE = new Hashtable();

    ImagePack1(InputStream inStream) {
        DataInputStream dis = new DataInputStream(inStream);
        try {
            //1) Header 4 bytes
            if(dis.readInt() != 0x4847494D) {
                System.out.println("ERROR: (ImagePack) incorrect file, signature error...");
                return;
            }

            //2) Version 4 bytes, last byte should be 0x01
            byte[] version = new byte[] {0x0, 0x0, 0x0, 0x0};
            dis.read(version);

            // Only the last version byte is checked; the first three just go into the message.
            if(version[3] != 0x1) {
                System.out.println("ERROR: (ImagePack) incorrect file format, packer version " + version[0] + "." + version[1] + "." + version[2]);
                return;
            }

            //3) Palettes table
            int palettesNum = dis.readShort();
            String[] paletteNames = new String[palettesNum];
            int i;
            for(i = 0; i < palettesNum; i++) {
                paletteNames[i] = dis.readUTF();
            }

            //4) Images table
            int imagesNum = dis.readShort();
            String[] imageNames = new String[imagesNum];
            for(i = 0; i < imagesNum; i++) {
                imageNames[i] = dis.readUTF();
            }

            //5) Images params
            for(i = 0; i < imagesNum; i++) {
                int[] iArray = new int[3];
                iArray[0] = dis.readShort(); //width
                iArray[1] = dis.readShort(); //height
                iArray[2] = dis.readInt(); //crc
                itemsWHCRC.put(imageNames[i], iArray);
            }

            //6) Palettes data
            for(i = 0; i < palettesNum; i++) {
                int len = dis.readShort();
                byte[] data = new byte[len];
                dis.readFully(data);
                itemsPLTE.put(paletteNames[i], data);
            }

            //7) Images data
            for(i = 0; i < imagesNum; i++) {
                int len = dis.readShort();
                // A negative short flags a long entry: its low 15 bits are joined by one more byte
                // as bits 15-22, so short 0x8010 with byte 0x02 gives 16 + 65536 = 65552.
                if(len < 0) len = (len & 0x7FFF) | ((dis.readByte() & 0xFF)<<15);

                byte[] data = new byte[len];
                dis.readFully(data);
                itemsIDAT.put(imageNames[i], data);
            }

            //8) Close stream
            dis.close();
        } catch(IOException e) {
            e.printStackTrace();
        }

        fInit = true;
    }

    Image getImage(boolean obvodit, String name, String paletteName) {
        return this.getImage(obvodit, name, paletteName, false);
    }

    Image getImage(boolean obvodit, String imageName, String paletteName, boolean deleteFromCash) {
        Image img = null;

        // Returns null unless both the image data and the palette are present.
        if(itemsIDAT.containsKey(imageName) && itemsPLTE.containsKey(paletteName)) {
            try {
                int[] iWHCRC = (int[])itemsWHCRC.get(imageName);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(0x89504E47); // Сигнатура PNG
                dos.writeInt(0x0D0A1A0A); //
                // Writes the 13-byte IHDR of the PNG standard: width, height, then bit depth 8,
                // colour type 3 (indexed), and zero compression, filter and interlace.
                dos.writeInt(0x0000000d); // IHDR chunk
                dos.writeInt(0x49484452); // IHDR ch type

                dos.writeInt(iWHCRC[0]); // w,h
                dos.writeInt(iWHCRC[1]); //

                dos.writeInt(0x08030000); // 8 бит на цвет - (8, PLTE, IDAT, IEND)
                dos.writeByte(0x00);      //

                // The stored CRC is written unchanged, so it must match the IHDR built from this
                // width and height.
                dos.writeInt(iWHCRC[2]); // CRC (IHDR+DATA)
                dos.write((byte[])itemsPLTE.get(paletteName)); // PLTE chunk
                dos.write((byte[])itemsIDAT.get(imageName)); // cuted IDAT chunk
                dos.writeInt(0x00000000); // Size
                dos.writeInt(0x49454E44); // IEND
                dos.writeInt(0xAE426082); // CRC

                dos.close();

                byte[] result = baos.toByteArray();
                baos.close();
                baos = null;

                img = null;
                img = Image.createImage(result, 0, result.length);
                result = null;

                // Only the image's own entries are dropped; palettes stay, since other images
                // share them.
                if(deleteFromCash) {
                   itemsWHCRC.remove(imageName);
                   itemsIDAT.remove(imageName);
                }

                // The result is two pixels wider: the image sits at x 1, column 0 repeats source
                // column 0, and column ww+1 repeats source column ww-1; anchor 20 is TOP | LEFT.
                if (obvodit)
                {
                    int ww = img.getWidth();
                    int hh = img.getHeight();
                    
                    Image image = Image.createImageTr(ww + 2, hh);

                    Graphics backG = image.getGraphics();
                    backG.drawRegion(img, 0, 0, 2, hh, 0, 0, 0, 20);
                    backG.drawRegion(img, ww-1, 0, 1, hh, 0, ww+1, 0, 20);
                    backG.drawRegion(img, 0, 0, ww, hh, 0, 1, 0, 20);
                    backG = null;
                    return image;
                }

                return img;
            } catch(Exception e) {
                // Any failure is logged with both names and the method returns null.
                System.out.println("name:" + imageName + "; palette:" + paletteName);

                e.printStackTrace();
            }
        }

        return null;
    }

    Image[] getFrames(boolean obvodit, String frameName, String paletteName) {
        return getFrames(obvodit, frameName, paletteName, false);
    }

    Image[] getFrames(boolean obvodit, String frameName, String paletteName, boolean deleteFromHash) {
        int i = 0;
        Image[] imgOut = null;

        // Counts consecutive names from index 0 and stops at the first gap, so frame2 is ignored
        // when frame1 is missing; with no frame0 it returns null.
        while(itemsIDAT.containsKey(frameName + i)) {
            i++;
        }

        if(i == 0)
            imgOut = null;
        else {
            imgOut = new Image[i];

            for(int j = 0; j < i; j++) {
                imgOut[j] = getImage(obvodit, frameName + j, paletteName, deleteFromHash);
            }
        }

        return imgOut;
    }

    void deleteImageFromHash(String name) {
        itemsWHCRC.remove(name);
        itemsIDAT.remove(name);
    }

    void deleteFramesFromHash(String name) {
        int i = 0;
        // Uses the same consecutive scan as getFrames, stopping at the first missing index.
        while(itemsIDAT.containsKey(name + i)) {
            itemsWHCRC.remove(name + i);
            itemsIDAT.remove(name + i);
            i++;
        }
    }
}

/*
 * Turns a bean's 16x16 color icon into a flat int array of four values per pixel.
 * getBits_COLOR_16x16 sets w and h to 16, getImage picks the 16x16 icon or scales the 32x32 one,
 * and getPixels grabs its ARGB pixels into a w*h array; any failing step makes the result null.
 */
package symantec.itools.vcafe.beanhelp;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.beans.BeanInfo;

public class ImageData {
    private BeanInfo bi;
    private Image img; //The image for this bean resource
    private PixelGrabber pg;
    private String beanName;
    private int w,h;
    private int[] bits;

    private static final boolean bDebug = false;

    public ImageData(BeanInfo bi){
        this.bi = bi;
        this.beanName = this.bi.getBeanDescriptor().getDisplayName();
    }

    public final void debug(String msg){
        if(this.bDebug)
            System.out.println(beanName+": "+msg);
    }


    public final int[] getBits_COLOR_16x16(){
        w = h = 16;
        if(!getImage())
            return null;
        int[] pixels = new int[w*h];
        if(!getPixels(pixels))
            return null;

        // Four entries per pixel, so 16*16*4 = 1024 values, also kept in the bits field.
        bits = new int[w*h*4];
		int k = 0;
        for (int y=0;y<h; y++) {
            for (int x=0;x<w; x++){
                // Pixels with alpha 0 become four zeros; others are stored low byte first as blue,
                // green, red, alpha, so 0x80FF2010 gives 16, 32, 255, 128.
                if ((pixels[y*w+x]>>24&0xff )==0){
                    bits[k++] = 0;
                    bits[k++] = 0;
                    bits[k++] = 0;
                    bits[k++] = 0;
                }else{
                    bits[k++] = pixels[y*w+x]&0xff;
				    bits[k++] = pixels[y*w+x]>>8&0xff;
				    bits[k++] = pixels[y*w+x]>>16&0xff;
				    bits[k++] = pixels[y*w+x]>>24&0xff;
                }
            }
        }

        return bits;
    }





    private final boolean getImage(){
        img =  bi.getIcon(java.beans.BeanInfo.ICON_COLOR_16x16);
        // With no 16x16 icon, the 32x32 one is scaled down to w by h; without either icon the
        // result is false.
        if(img == null){
            img =  bi.getIcon(java.beans.BeanInfo.ICON_COLOR_32x32);
            if(img==null)
                return false;
            if(!scaleImage())
                return false;
        }
        debug("img="+img);
        return true;
    }

    private final boolean getPixels(int[] bits){
        pg = new PixelGrabber(img, 0, 0, w, h, bits, 0, w);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return false;
        }
        // The ABORT status bit marks a failed or aborted fetch, so the pixel array is not used.
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return false;
        }
        debug("getting pixels="+pg);
        return true;
    }

    private final boolean scaleImage(){
        // PixelGrabber waits for the scaled image to be produced, so its pixels are ready once
        // getPixels returns.
        Image scaledImage = img.getScaledInstance(w, h, Image.SCALE_DEFAULT);
        if(scaledImage==null)
            return false;

        img = scaledImage;
        debug("scaleImage()="+img);

        return true;
    }


}

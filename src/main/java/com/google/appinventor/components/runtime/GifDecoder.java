/*
 * Decodes animated GIF frames into Bitmaps, one at a time, from a parsed header and the raw file
 * bytes. read parses the header with GifHeaderParser and, on success, setData stores a read-only
 * little-endian view of the data, picks a power-of-two sample size and takes the index and pixel
 * buffers from the BitmapProvider. Callers move framePointer with advance or setFrame and then
 * call getNextFrame. getNextFrame picks the frame's color table, zeroes its transparent entry, and
 * has decodeFrame apply the previous frame's disposal, LZW-decode the frame's indices and draw
 * them, downsampled, into the shared mainPixels canvas. That canvas carries over between frames,
 * so frames are meant to be decoded in sequence.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.appinventor.components.runtime.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

class GifDecoder
{

    private static final String TAG = GifDecoder.class.getSimpleName();

    //位图与缓冲数组的提供者，便于回收利用
    interface BitmapProvider
    {
        /**
         * All the decoder's read chunks, block data, index and pixel arrays and output bitmaps
         * come from here. The decoder overwrites what it uses and clears mainPixels itself for
         * frame 0, so the arrays returned may hold old contents.
         */
        @NonNull
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        byte [] obtainByteArray(int size);

        int [] obtainIntArray(int size);
    }

    /**
     * GIF LZW codes are at most 12 bits wide, so the prefix and suffix tables hold 4096 entries
     * and pixelStack holds one more.
     */
    private static final int MAX_STACK_SIZE = 4096;
    /**
     * Marks that no previous code exists yet, as after a clear code.
     */
    private static final int NULL_CODE = -1;
    /**
     * framePointer starts at -1, so the first advance moves it to frame 0.
     */
    private static final int INITIAL_FRAME_POINTER = -1;

    /**
     * Per-frame disposal values. Only BACKGROUND and PREVIOUS change the canvas before the next
     * frame is drawn.
     */
    private static final int DISPOSAL_UNSPECIFIED = 0;
    private static final int DISPOSAL_NONE = 1;
    private static final int DISPOSAL_BACKGROUND = 2;
    private static final int DISPOSAL_PREVIOUS = 3;

    private ByteBuffer rawData;
    /**
     * A power of two, set in setData; the canvas dimensions are the header's dimensions divided by
     * it.
     */
    private int sampleSize;

    /**
     * Refills chunkBuffer with up to 16 KiB from rawData, but only once the current chunk is used
     * up; chunkPos then restarts at 0. At the end of the data chunkSize becomes 0, so every later
     * call refills again.
     */
    private void fillBuffer()
    {
        if (chunkSize <= chunkPos)
        {
            //申请内存
            if (chunkBuffer == null)
            {
                chunkBuffer = bitmapProvider.obtainByteArray(16 * 1024);
            }
            chunkPos = 0;
            chunkSize = Math.min(rawData.remaining(), 16 * 1024);
            rawData.get(chunkBuffer, 0, chunkSize);
        }
    }

    @Nullable
    private byte[] chunkBuffer;
    private int chunkSize = 0;
    private int chunkPos = 0;

    /**
     * Reads one GIF data sub-block: a length byte followed by that many bytes, copied into
     * blockData, which holds 255 bytes, the most a length byte allows. It returns the length, so 0
     * means the block terminator. The bytes may straddle two chunks.
     */
    private int readBlock()
    {
        int blockSize = readByte();
        if (blockSize > 0)
        {
            try
            {
                if (blockData == null) blockData = bitmapProvider
                    .obtainByteArray(0xff);

                int remain = chunkSize - chunkPos;
                //剩余的buffer比指定后的块还大
                if (remain >= blockSize)
                {
                    //拷贝到缓存区
                    System.arraycopy(chunkBuffer, chunkPos, blockData, 0,
                        blockSize);
                    chunkPos += blockSize;
                }
                else if (rawData.remaining() + remain >= blockSize)
                {
                    System.arraycopy(chunkBuffer, chunkPos, blockData, 0,
                        remain);
                    chunkPos = chunkSize;
                    fillBuffer();

                    //剩余的byte数据
                    int left = blockSize - remain;

                    System.arraycopy(chunkBuffer, 0, blockData, remain, left);
                    chunkPos += left;

                }
                else
                {
                    // The whole buffer holds fewer bytes than the block claims.
                    status = STATUS_FORMAT_ERROR;
                }
            }
            catch (Exception e)
            {
                Log.w(TAG, "Error Reading Block", e);
                status = STATUS_FORMAT_ERROR;
            }

        }
        return blockSize;
    }

    /**
     * Returns the next unsigned byte, 0 to 255. On any failure it records a format error and
     * returns 0, which readBlock treats as an empty block.
     */
    private int readByte()
    {
        int curByte = 0;
        try
        {
            fillBuffer();
            curByte = chunkBuffer[chunkPos++] & 0xFF;
        }
        catch (Exception e)
        {
            status = STATUS_FORMAT_ERROR;
        }
        return curByte;
    }

    private GifHeader header;
    /*◦ 内存表示的像素信息值
     *   ◦ 像素信息需要配合全局颜色表或局部颜色表
     *   ◦ 像素信息是按照交错顺序进行存储的
     *   ◦ Index Stream大小即面积
     */
    private byte[] indexBuffer;

    /**
     * LZW string table: entry c is the string for prefixTable[c] followed by the byte
     * suffixTable[c]; codes below clearCode stand for single bytes.
     */
    private short[] prefixTable;
    private byte[] suffixTable;

    /**
     * Collects one decoded string in reverse while prefix links are followed, then is popped into
     * indexBuffer in forward order.
     */
    private byte[] pixelStack;
    private byte[] blockData;

    /**
     * The composited canvas at the scaled size, one ARGB int per pixel. It is kept between frames,
     * so each frame is drawn over the last.
     */
    private int[] mainPixels;

    /**
     * Copy of the active color table with the transparent entry set to 0, so the header or frame
     * table itself is never changed.
     */
    private final int[] tempColorTable = new int[256];

    private int status;

    private int framePointer;

    /**
     * Snapshot used to restore the canvas when the previous frame's disposal is DISPOSAL_PREVIOUS;
     * it is only written when hasDisposal is set.
     */
    private Bitmap scaledBitmap;

    private int[] colorTable;

    public static final int STATUS_OK = 0;

    public static final int STATUS_FORMAT_ERROR = 1;

    public static final int STATUS_OPEN_ERROR = 2;

    public static final int STATUS_PARTIAL_DECODE = 3;

    /**
     * In advance, -1 means loop forever; any other value caps completedLoops.
     */
    private int loopLimit;
    private int completedLoops;

    private int scaledWidth;
    private int scaledHeight;

    private BitmapProvider bitmapProvider;

    GifDecoder()
    {
        this(new DefaultBitmapProvider());
    }

    GifDecoder(BitmapProvider provider)
    {
        this.bitmapProvider = provider;
        this.header = new GifHeader();
    }

    /**
     * Averages the non-transparent colors among up to sampleSize indices starting at indexTop,
     * then the same span one source row below. Reads stop at limit and at the end of indexBuffer.
     * Each ARGB channel is averaged over the counted pixels only; if none count, the result is 0,
     * which is transparent. Example: 0xFF0000FF and 0xFF00FF00 give 0xFF007F7F.
     */
    private int averageColor(int indexTop, int limit, int width) {
        int r = 0, g = 0, b = 0, a = 0, count = 0;
        int color;
        int index = indexTop;
        int end = Math.min(indexTop + sampleSize, indexBuffer.length);
        while (index < end && index < limit) {
            color = colorTable[indexBuffer[index] & 0xff];
            if (color != 0) {
                //对各个颜色进行累加
                a += (color >> 24) & 0xff;
                r += (color >> 16) & 0xff;
                g += (color >> 8) & 0xff;
                b += color & 0xff;
                count++;
            }
            index++;
        }

        //可能存在有些下标溢出，所以两组循环指定下标范围，比较丑陋
        index = indexTop + width;
        end = Math.min(end + width, indexBuffer.length);
        while (index < end && index < limit) {
            color = colorTable[indexBuffer[index] & 0xff];
            if (color != 0) {
                //对颜色进行解码，并累加
                a += (color >> 24) & 0xff;
                r += (color >> 16) & 0xff;
                g += (color >> 8) & 0xff;
                b += color & 0xff;
                count++;
            }
            index++;
        }
        //颜色取平均值
        a = count != 0 ? a / count << 24 : 0;
        r = count != 0 ? r / count << 16 : 0;
        g = count != 0 ? g / count << 8 : 0;
        b = count != 0 ? b / count : 0;
        return a | r | g | b;
    }

    /**
     * 绘制帧的内容到位图上，并返回之
     *
     * @param prevFrame 前一帧
     * @param frame    当前的帧
     * */

    private Bitmap decodeFrame(GifFrame frame
            , GifFrame prevFrame)
    {
        int i, k;
        int pass, inc;
        int line;
        boolean isFirstFrame = false;
        int width, height;
        int xOffset, yOffset, srcIdx, dstIdx;

        xOffset = frame.left;
        yOffset = frame.top;

        // isFirstFrame limits the drawing loop's hasAlpha check to frame 0.
        isFirstFrame = (framePointer == 0);

        //目标像素数组
        int[] dstPixels = mainPixels;
        //没有前一帧时，将目标像素数组全部置为0
        if (prevFrame == null)
        {
            Arrays.fill(dstPixels, 0);
        }

        // Applies the previous frame's disposal to that frame's own rectangle before this frame is
        // drawn; UNSPECIFIED and NONE leave the canvas as it is.
        if (prevFrame != null
                && prevFrame.disposalMethod > DISPOSAL_UNSPECIFIED)
        {
            // 前一图像处置方法为2：恢复为背景色
            if (prevFrame.disposalMethod == DISPOSAL_BACKGROUND)
            {
                int transColor;
                // When this frame has no transparency, the cleared area takes the header
                // background color. It becomes transparent instead when this frame has a local
                // table and the background index equals its transparent index.
                if (!frame.transparency)
                {
                    transColor = header.bgColor;
                    if (frame.localColorTable != null
                            && header.bgIndex == frame.transparentColorIndex)
                    {
                        transColor = 0x00000000;
                    }
                }
                else
                {
                    if (framePointer == 0)
                    {
                        hasAlpha = true;
                    }
                    // 透明置为0
                    transColor = 0x00000000;
                }

                fillRect(dstPixels, prevFrame, transColor);
            }
            else if (prevFrame.disposalMethod == DISPOSAL_PREVIOUS
                    && scaledBitmap == null)
            {
                // 没有保存的前一幅图像，置为透明
                fillRect(dstPixels, prevFrame, 0);
            }
            else if (prevFrame.disposalMethod == DISPOSAL_PREVIOUS)
            {
                // 前一图像处置方法为3：恢复为保存的前一幅图像
                int top = prevFrame.top / sampleSize;
                int ih = prevFrame.height / sampleSize;
                int left = prevFrame.left / sampleSize;
                int iw = prevFrame.width / sampleSize;
                // 源: 保存的前一幅图像
                // 目标: 当前帧像素数组
                int srcPos = (top * scaledWidth + left);
                scaledBitmap.getPixels(dstPixels,srcPos,scaledWidth,left,top,iw,ih);
            }

        }


        // Fills indexBuffer with this frame's color indices, one per source pixel, in stored row
        // order.
        decompressLzw(frame);

        // 行交错时下一遍开始前已完成绘制的行位置
        line = 0;
        boolean interLace = frame.interlace;
        width = frame.width / sampleSize;
        height = frame.height / sampleSize;
        int yTop = yOffset / sampleSize;
        int xLeft = xOffset / sampleSize;
        // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. Example for height 10: rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        pass = 1;// 行交错解码的遍数
        inc = 8;// 行交错每行绘制行数的增量
        int targetX, targetY, MaxX;

        for (i = 0; i < height; i++)
        {
            if (interLace)
            {
                // 每一遍结束后，line指向下一遍的起始行，inc为下一遍的行增量
                if (line >= height)
                {
                    pass++;
                    switch (pass)
                    {
                        case 2:
                            line = 4;
                            break;
                        case 3:
                            line = 2;
                            inc = 4;
                            break;
                        case 4:
                            line = 1;
                            inc = 2;
                            break;
                        default:
                            // 最多完成四遍绘制循环
                            break;
                    }
                }

                // 实际绘制行位置
                targetY = yTop + line;
                line += inc;
            }
            else
            {
                /** 未交错图像绘制 */
                // 实际绘制行
                targetY = yTop + i;
            }

            // Rows past the bottom of the canvas are skipped, and MaxX clips each row at the
            // canvas's right edge.
            if (targetY < this.scaledHeight)
            {
                //行起始颜色数组位置
                dstIdx = targetY * scaledWidth;
                // 列起点位置
                targetX = xLeft + dstIdx;
                // 控制行结束显示位置
                MaxX = targetX + width;
                if (MaxX > dstIdx + scaledWidth)
                {
                    MaxX = dstIdx + scaledWidth;
                }

                // 像素索引
                srcIdx = this.sampleSize * i * frame.width;
                // srcEnd is the limit averageColor uses for this row.
                int srcEnd = srcIdx + (MaxX - targetX) * this.sampleSize;

                while (targetX < MaxX)
                {
                    int color;
                    if (this.sampleSize == 1)
                    {
                        k = indexBuffer[srcIdx] & 0xFF;
                        color = colorTable[k];
                    }
                    else
                    {
                        color = averageColor(srcIdx,srcEnd,frame.width);
                    }

                    // A color of 0 is transparent, so the canvas keeps its current pixel there; on
                    // frame 0 such a pixel also turns hasAlpha on.
                    if (color != 0)
                    {
                        dstPixels[targetX] = color;
                    }
                    else if (!hasAlpha && isFirstFrame)
                    {
                        hasAlpha = true;
                    }
                    srcIdx += this.sampleSize;

                    targetX++;
                }

            }
        }//end of line loop

        // 有帧需要恢复到前一幅图像时，保存处置方法为0或1的帧图像
        if (this.hasDisposal && (frame.disposalMethod == DISPOSAL_UNSPECIFIED
                || frame.disposalMethod == DISPOSAL_NONE))
        {
            // The snapshot bitmap is created on first use and overwritten on every later save.
            if (scaledBitmap == null)
            {
                scaledBitmap = createBitmap();
            }
            scaledBitmap.setPixels(dstPixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        }

        Bitmap result = createBitmap();
        // setPixels copies the canvas into the bitmap, so drawing later frames into mainPixels
        // does not change the pixels returned here.
        result.setPixels(dstPixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        return result;
    }

    /**
     * *
     * 解码颜色索引：
     * 1、获取第一个LZW Data Block
     * 2、获取LZW最小码长，创建String Table（长度为1<<Code Length）。
     * 3、通过串表解码索引。
     * 4、将索引表复制到索引缓存数组中。
     * （5、获取下一个Data Block。）
     * *
     */
    private void decompressLzw(GifFrame frame)
    {
        /*
         * LZW解码算法
         * 三个基本变量CC EOICode InputCode
         * CC：Clear Code 清除码为1 << codeSize
         * EOI:  图像数据末尾标志 为 EndOfInformation Code==CC+1
         *
         * 解码
         * （1）CODE=Get NextCode();
         (2) if(CODE==ClearCode)
         （A）初始化字典
         （B）OLDCODE=Get Next Code();
         （C）数据流的首字节K=OLDCODE；置数据流的首字节为K；
         （D）CODE=Get Next Code();
         (3)当CODE不为CLEAR码，并且CODE始终存储在字典中；紧接着ClearCode指针之后寻找到CodeLenth位长及该码的 存于字典，并解码出根据该码寻找的LeafNode节点数据流紧追随在其后面。
         (4)if(该节点在根与叶之间)
         {
         （A）将该节点到根之间的各字节数据流倒叙的送入数据流堆栈
         （B）K=CODE代表的数据流部分的最后一个字节值；置数据流的首字节为K；
         }
         （5）将OLDCODE+K存入字典,OLDCODE=CODE(置换),
         *
         */

        // 重置块缓冲读取位置
        chunkSize = 0;
        chunkPos = 0;
        short prefix;

        //图像Raw Data标记
        if (frame != null)
        {
            ((Buffer) rawData).position(frame.bufferFrameStart);
        }

        // 获取图像区域像素个数
        int npix = (frame == null) ? this.header.width
                * this.header.height : frame.width * frame.height;
        //回收利用
        if (indexBuffer == null || indexBuffer.length < npix)
        {
            // indexBuffer only grows; a larger buffer is reused as it is.
            indexBuffer = bitmapProvider.obtainByteArray(npix);
        }

        //回收利用已使用的string table结构
        if (prefixTable == null)
        {
            //因为每个String Table中存有若干个串，可通过前缀code获取到第一个串在String Table中的位置索引，每个前缀都唯一
            prefixTable = new short[MAX_STACK_SIZE];
        }
        if (suffixTable == null)
        {
            suffixTable = new byte[MAX_STACK_SIZE];
        }
        if (pixelStack == null)
        {
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }
        // Initialize GIF data stream decoder.
        // Code Size: GIF数据流中指定的LZW最小编码长度
        int dataSize = readByte();
        //String Table起始位置索引
        int clearCode = 1 << dataSize;
        //中止码
        int EOICode = clearCode + 1;
        // Next free slot in the string table.
        int available = clearCode + 2;
        //当前解码的码信息
        int code;
        //oldcode
        int old = NULL_CODE;
        //当前编码长度
        int codeSize = dataSize + 1;
        //初始code掩码
        int codeMask = (1 << codeSize) - 1;

        // 初始化串表
        for (code = 0; code < clearCode; code++)
        {
            prefixTable[code] = 0;
            suffixTable[code] = (byte) code;
        }

        //读取到的图片数据byte缓冲
        int bi, bits, datum, pi, top, count, n;
        // datum is a little-endian bit accumulator: each new byte goes above the bits already
        // held, and codes are taken from the low end.
        datum = bits = 0;
        // 块内下标，目标数据下标，已解码像素个数
        top = pi = bi = count = n = 0;
        int first = 0;
        while (n < npix) //源数据没有解析完
        {
            if (count == 0)//读取下一个块
            {
                count = readBlock();
                // A zero-length block, or a read failure, before npix pixels ends decoding with a
                // partial-decode status.
                if (count <= 0)//读取后仍没有源数据
                {
                    status = STATUS_PARTIAL_DECODE;
                    break;
                }
                bi = 0;
            }
            datum += ((int) blockData[bi] & 0xFF) << bits;
            bits += 8;
            bi++;
            count--;

            while (bits >= codeSize) //可用位缓存不小于code长度
            {
                // 去掉已处理的bit位
                code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;

                //清除码
                if (code == clearCode)
                {
                    //初始化解码器
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clearCode + 2;
                    old = NULL_CODE;
                    continue;
                }

                // 输入图像数据有误
                if (code > available)
                {
                    // The one code that may be used before it is defined is equal to available,
                    // and it is handled below; any higher code ends the code loop with a
                    // partial-decode status.
                    status = STATUS_PARTIAL_DECODE;
                    break;
                }

                // 结束解码
                if (code == EOICode)
                {
                    // This break only leaves the inner code loop; the outer loop keeps reading
                    // blocks while n is below npix.
                    break;
                }

                // 第一次解码特殊处理
                if (old == NULL_CODE)
                {
                    // The first code after a clear is output as a literal, and no table entry is
                    // added for it.
                    indexBuffer[pi++] = suffixTable[code];
                    n++;
                    old = code;
                    first = code;
                    continue;
                }

                int in;

                // 将该code对应的数据流逆序存入到堆栈
                if (code >= available)
                {
                    //code尚未在串表中时，其前缀为oldCode，后缀为前一个串的首字符
                    pixelStack[top++] = (byte) first;
                    in = old;
                }
                else
                {
                    in = code;
                }

                // Follows prefix links down to a literal and pushes each suffix; popping later
                // undoes the reversal.
                while (in >= clearCode)
                {
                    pixelStack[top++] = suffixTable[in];
                    in = prefixTable[in];
                }

                // first both ends this string and becomes the suffix of the new table entry.
                first = suffixTable[in] & 0xff;

                pixelStack[top++] = (byte) first;

                //填充String Table
                if (available < MAX_STACK_SIZE)
                {
                    prefix = (short) old;
                    prefixTable[available] = prefix;
                    //填充当前maxCode位置对应的前缀字符，为该前缀对应的码组首字符
                    suffixTable[available] = (byte) first;
                    //指向下一个顶码
                    available++;

                    // Widens codes when available reaches a power of two. Example: with 9-bit
                    // codes, available reaching 512 makes codeSize 10 and codeMask 511 + 512 =
                    // 1023.
                    if ((available & codeMask) == 0 && available < MAX_STACK_SIZE)
                    {
                        //达到当前码长能表示的最长顶码值，需要增加码长1bit
                        codeSize++;
                        //原码基础上添加1个高位
                        codeMask += available;
                    }
                }

                // stack中取出像素数据，加入像素索引输出数组
                while (top > 0)
                {
                    indexBuffer[pi++] = pixelStack[--top];
                    n++;
                }
                old = code;
            }
        }

        // Pixels the data did not reach get index 0.
        for (int i = pi; i < npix; i++)
        {
            indexBuffer[i] = 0; // flush out of bound pixels
        }
    }

    /**
     * Fills the frame's rectangle in the destination buffer with the given color.
     */
    private void fillRect(int[] dest, GifFrame frame, int color) {
        int sampleWidth = frame.width / sampleSize;
        int sampleHeight = frame.height / sampleSize;
        int sampleX = frame.left / sampleSize;
        int sampleY = frame.top / sampleSize;
        //填充color颜色数据，全部横向扫描像素
        int start = sampleY * scaledWidth + sampleX, end = start + sampleHeight * scaledWidth;
        for (int i = start; i < end; i += scaledWidth) {
            for (int j = i, rowEnd = i + sampleWidth; j < rowEnd; j++) dest[j] = color;
        }
    }

    private Bitmap createBitmap()
    {
        Bitmap.Config config = Bitmap.Config.RGB_565;

        // 若存在透明色，使用ARGB_8888格式位图，否则使用RGB_565格式
        if (this.hasAlpha)
        {
            config = Bitmap.Config.ARGB_8888;
        }
        final Bitmap result = bitmapProvider.obtainBitmap(scaledWidth, scaledHeight, config);

        result.setHasAlpha(true);
        return result;
    }

    /**
     * True when any frame uses DISPOSAL_PREVIOUS, which turns on snapshotting in decodeFrame.
     */
    private boolean hasDisposal;

    /**
     * 采用默认1的sampleSize的decode解码
     */
    synchronized void setData(GifHeader header, ByteBuffer data) {
        setData(header, data, 1);
    }

    /**
     * 采用指定sampleSize的decode解码
     */
    synchronized void setData(GifHeader header, ByteBuffer buffer,
                              int sampleSize) {
        if (sampleSize <= 0) {
            throw new IllegalArgumentException("Sample size must be >=0, not: " + sampleSize);
        }
        // Make sure sample size is a power of 2
        sampleSize = Integer.highestOneBit(sampleSize);
        this.status = STATUS_OK;
        this.header = header;
        // reset puts framePointer at -1 and clears hasAlpha and completedLoops; loopLimit is kept.
        reset();
        // A read-only view with its own position, so reading here does not move the caller's
        // buffer.
        rawData = buffer.asReadOnlyBuffer();
        //读取指针开始
        ((Buffer) rawData).position(0);
        // Multi-byte GIF fields are little-endian.
        rawData.order(ByteOrder.LITTLE_ENDIAN);

        //是否有帧需要恢复到前一幅图像
        this.hasDisposal = false;
        for (GifFrame frameInfo : (List<GifFrame>) header.frames) {
            if (frameInfo.disposalMethod == DISPOSAL_PREVIOUS) {
                hasDisposal = true;
                break;
            }
        }
        this.sampleSize = sampleSize;
        scaledWidth = header.width / sampleSize;
        scaledHeight = header.height / sampleSize;
        // Sized from the unscaled dimensions, because indices are kept one per source pixel.
        indexBuffer = bitmapProvider.obtainByteArray(header.width * header.height);
        //根据采样大小，计算所需缓冲区大小
        mainPixels = bitmapProvider.obtainIntArray(scaledWidth * scaledHeight);
    }

    /**
     * 采用默认1的sampleSize的decode解码
     */
    synchronized void setData(GifHeader header, byte[] data) {
        setData(header, ByteBuffer.wrap(data));
    }

    private boolean hasAlpha;

    synchronized Bitmap getNextFrame()
    {
        GifFrame currentFrame;
        GifFrame previousFrame;
        // Calling this before the first advance, while framePointer is -1, sets a format error.
        // Every later call then returns null until setData runs again, because status is only
        // reset after the check below.
        if (header.frameCount <= 0 || framePointer < 0)
        {
            if (Log.isLoggable(TAG, Log.DEBUG))
            {
                Log.d(TAG, "unable to decode frame"
                        + ", frameCount=" + header.frameCount
                        + " framePointer=" + framePointer);
            }
            status = STATUS_FORMAT_ERROR;
        }
        if (status == STATUS_FORMAT_ERROR || status == STATUS_OPEN_ERROR)
        {
            if (Log.isLoggable(TAG, Log.DEBUG))
            {
                Log.d(TAG, "Unable to decode frame"
                        + ", status="
                        + status);
            }
            return null;
        }

        //开始解码
        status = STATUS_OK;

        // 获取当前帧对象
        currentFrame = (GifFrame) header.frames.get(framePointer);

        // 上一帧对象，可能为空
        int idx = framePointer - 1;
        // The previous frame is framePointer minus 1, so frame 0 has none and starts from a
        // cleared canvas.
        previousFrame = idx >= 0 ? (GifFrame) header.frames.get(idx) : null;

        // 获取当前显示颜色列表：有局部列表采用局部
        colorTable = currentFrame.localColorTable != null ? currentFrame.localColorTable
                : header.globalColorTable;

        Bitmap result = null;
        if (colorTable == null)
        {
            if (Log.isLoggable(TAG, Log.DEBUG))
            {
                Log.d(TAG, "No Valid Color Table for frame #" + framePointer);
            }

            // 没有可用颜色列表，置不可用
            status = STATUS_FORMAT_ERROR;
        }
        else
        {
            // 透明颜色设为透明
            if (currentFrame.transparency)
            {
                // Prepare local copy of color table
                //如果字段透明，则复制一份颜色表
                System.arraycopy(colorTable, 0, tempColorTable, 0, colorTable.length);
                colorTable = tempColorTable;
                colorTable[currentFrame.transparentColorIndex] = 0;
            }
            result = decodeFrame(currentFrame, previousFrame);
        }

        return result;
    }

    void reset()
    {
        hasAlpha = false;
        framePointer = INITIAL_FRAME_POINTER;
        completedLoops = 0;
    }

    private GifHeaderParser parser;

    private GifHeaderParser getParser()
    {
        if (parser == null)
        {
            parser = new GifHeaderParser();
        }
        return parser;
    }

    synchronized int read(byte[] data)
    {
        int res;
        // A header status other than OK is returned without loading any data; otherwise the status
        // set by setData is returned.
        this.header = getParser().setData(data).parseHeader();

        if (header.status != STATUS_OK)
        {
            res = header.status;
        }
        else
        {
            if (data != null) setData(header, data);
            res = status;
        }
        return res;
    }

    /**
     * loopLimit starts at 0, in which case this never moves, so setLoopLimit must be called first.
     * A loop is counted whenever this is called on the last frame. Example: 3 frames with
     * loopLimit 2: the first advance from frame 2 counts 1 loop and wraps to 0; the second counts
     * 2, returns false and stays on frame 2.
     */
    boolean advance()
    {
        boolean result = false;
        if (this.header.frameCount > 0)
        {
            if (framePointer == getFrameCount() - 1)
            {
                completedLoops++;//一轮播放已完成
            }

            // 循环播放次数为-1，则无限循环播放
            // 否则已成功完成循环次数 < 循环播放次数时继续
            if (loopLimit == -1 || completedLoops < loopLimit)
            {
                // From the last frame this wraps to 0, and from -1 it moves to 0.
                framePointer = (framePointer + 1) % this.header.frameCount;
                result = true;
            }
        }

        return result;
    }

    /**
     * @return 动画循环次数
     */
    int getLoopCount()
    {
        // 动画循环次数
        return header.loopCount;
    }

    /**
     * @param loopCount 设置播放次数
     */
    void setLoopLimit(int loopCount)
    {
        loopLimit = loopCount;
    }

    int getFrameCount()
    {
        //返回总帧数
        return header.frameCount;
    }

    /**
     * @return 相应索引的帧延时值
     */
    int getDelay(int index)
    {
        // Returns -1 for an index outside the frame list.
        return index >= 0
                && index < header.frameCount ?
                ((GifFrame) header.frames.get(index)).delay
                : -1;
    }

    /**
     * @return 当前播放帧延时值
     */
    int getCurrentDelay()
    {
        int delay = 0;
        // 0 before the first advance, while framePointer is -1.
        if (this.header.frameCount > 0 && framePointer >= 0)
        {
            delay = getDelay(framePointer);
        }
        return delay;
    }

    /**
     * @param frameIndex 要指向的帧索引
     * @return 指定的帧索引设置是否成功
     */
    boolean setFrame(int frameIndex)
    {
        // Accepts -1 (before the first frame) up to frameCount minus 1; completedLoops is left
        // unchanged.
        if (frameIndex >= INITIAL_FRAME_POINTER
                && frameIndex < getFrameCount())
        {
            framePointer = frameIndex;
            return true;
        }
        return false;
    }

    /**
     * Returns the first frame whose running total of delays reaches time. Example: delays 100,
     * 100, 100 with time 150 give frame 1; a time past the total gives 0.
     */
    int getFrameAtTime(int time)
    {
        int index = 0;
        int total = 0;

        for (int i = 0; i < this.header.frameCount; i++)
        {
            total += ((GifFrame) header.frames.get(i)).delay;
            if (total >= time)
            {
                return i;
            }
        }
        return index;
    }
}

/*
 * Builds and keeps, in static fields, an in-memory catalogue of six books with their episode image
 * paths, and offers small UI helpers. addBooks must run before getBooks. It first calls
 * loadCartoon to fill six episode lists, then attaches each list to a Book whose resources are
 * looked up by numbered name. All state is static, so a second addBooks call replaces the book
 * list and resets both counters. The other helpers reuse one Toast, ignore repeated clicks within
 * 500 ms, and build a purchase dialog whose text is chosen by an index.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * One shared Toast, created on the first showToast call and reused afterwards, so a new
     * message replaces the previous text instead of queuing another toast.
     */
    private static Toast mToast = null;
    /**
     * Null until addBooks runs, so getBooks returns null if called before it.
     */
    private static List<Book> books;
    /**
     * One episode list per book, filled by loadCartoon and handed to books 1 to 6 in that order.
     */
    private static List<Cartoon> cartoons1, cartoons2, cartoons3, cartoons4, cartoons5, cartoons6;
    /**
     * Time in milliseconds of the last click accepted by isFastDoubleClick; it starts at 0.
     */
    private static long lastClickTime;
    /**
     * Holds the text last chosen by message(int).
     */
    private static String message;
    /**
     * Both counters are 0 until addBooks sets them to 3 and 0; nothing else shown changes them.
     */
    private static int zhengbu;
    private static int shidu;

    public static void showToast(Context context, String text, int duration) {
        // Only the first call's context builds the Toast; later calls just update its text and
        // duration.
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static List<Book> getBooks() {
        return books;
    }

    public static int getShidu(){
        return shidu;
    }

    public static int getZhengbu(){
        return zhengbu;
    }

    //添加漫画，共1 2 3 4 5 6部
    public static void addBooks(Context context) {
        // The episode lists must exist before the loop below attaches them to the books.
        loadCartoon();
        books = new ArrayList<>();
        zhengbu = 3;
        shidu = 0;
        for (int i = 0; i < 6; i++) {
            Book book1 = new Book();
            book1.setBookId(i + 1);//id
            // getIdentifier resolves ids by resource name, so i = 2 looks up drawable "shu3" and
            // strings "name3", "jianjie3" and so on; a name that is not found yields 0 rather than
            // an exception.
            book1.setCover(context.getResources().getIdentifier("shu" + (i + 1), "drawable", context.getPackageName()));//封面
            book1.setTitle(context.getResources().getIdentifier("name" + (i + 1), "string", context.getPackageName()));//名字
            book1.setAbout(context.getResources().getIdentifier("jianjie" + (i + 1), "string", context.getPackageName()));//简介
            book1.setAuthor(context.getResources().getIdentifier("zuozhe" + (i + 1), "string", context.getPackageName()));//作者
            book1.setZt(context.getResources().getIdentifier("zhuangtai" + (i + 1), "string", context.getPackageName()));//状态
            // Each index gets a fixed money value and its own episode list, e.g. index 0 gets 1
            // and cartoons1, and index 5 gets 2 and cartoons6.
            if (i == 0) {
                book1.setMoney(1);
                book1.setCartoonlist(cartoons1);
            } else if (i == 1) {
                book1.setMoney(4);
                book1.setCartoonlist(cartoons2);
            } else if (i == 2) {
                book1.setMoney(6);
                book1.setCartoonlist(cartoons3);
            } else if (i == 3) {
                book1.setMoney(7);
                book1.setCartoonlist(cartoons4);
            } else if (i == 4) {
                book1.setMoney(5);
                book1.setCartoonlist(cartoons5);
            } else if (i == 5) {
                book1.setMoney(2);
                book1.setCartoonlist(cartoons6);
            }
            books.add(book1);
        }
    }

    //添加每部漫画，每部对应的每集
    private static void loadCartoon() {
        cartoons1 = new ArrayList<>();
        cartoons2 = new ArrayList<>();
        cartoons3 = new ArrayList<>();
        cartoons4 = new ArrayList<>();
        cartoons5 = new ArrayList<>();
        cartoons6 = new ArrayList<>();
        //每集添加
        for (int i = 0; i < 20; i++) {
            Cartoon cartoon1 = new Cartoon();
            cartoon1.setEpisode(i + 1);
            if (i == 0) {
                String[] bit = new String[7];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] = "hjcy/" + (i + 1) + "/" + (j + 1) + ".jpg";
                }
                cartoon1.setImage(bit);
            } else {
                String[] bit1 = new String[6];
                for (int j = 0; j < bit1.length; j++) {
                    bit1[j] = "hjcy/" + (i + 1) + "/" + (j + 1) + ".jpg";
                }
                cartoon1.setImage(bit1);
            }
            cartoons1.add(cartoon1);
        }
        // The second book has 6 episodes: episodes 1, 3 and 5 (indices 0, 2, 4) get 14 pages, and
        // episodes 2, 4 and 6 get 13.
        for (int i = 0; i < 6; i++) {
            Cartoon cartoon2 = new Cartoon();
            cartoon2.setEpisode(i + 1);
            if (i == 0 || i == 2 || i == 4) {
                String[] bit = new String[14];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] ="hlkzl/" + (i + 1) + "/" + (j + 1)+".jpg";
                }
                cartoon2.setImage(bit);
            } else {
                String[] bit = new String[13];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] = "hlkzl/" + (i + 1) + "/" + (j + 1) + ".jpg";
                }
                cartoon2.setImage(bit);
            }
            cartoons2.add(cartoon2);
        }
        // The third book has 5 episodes, and since i only runs 0 to 4, each one is built with 16
        // pages under jdx/.
        for (int i = 0; i < 5; i++) {
            Cartoon cartoon3 = new Cartoon();
            cartoon3.setEpisode(i + 1);
            if (i == 6) {
                String[] bit = new String[15];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] ="jdx/" + (i + 1) + "/" + (j + 1)+".jpg";
                }
                cartoon3.setImage(bit);
            } else {
                String[] bit = new String[16];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] = "jdx/" + (i + 1) + "/" + (j + 1) + ".jpg";
                }
                cartoon3.setImage(bit);
            }
            cartoons3.add(cartoon3);
        }
        // The fourth book has 8 episodes; episode 8 (i = 7) has 12 pages, and the others have 10.
        for (int i = 0; i < 8; i++) {
            Cartoon cartoon4 = new Cartoon();
            cartoon4.setEpisode(i + 1);
            if (i == 7) {
                String[] bit = new String[12];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] ="jjxq/" + (i + 1) + "/" + (j + 1)+".jpg";
                }
                cartoon4.setImage(bit);
            } else {
                String[] bit = new String[10];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] = "jjxq/" + (i + 1) + "/" + (j + 1) + ".jpg";
                }
                cartoon4.setImage(bit);
            }
            cartoons4.add(cartoon4);
        }
        // The fifth book has 14 episodes; episodes 9 to 11 (indices 8 to 10) have 5 pages, and the
        // rest have 6.
        for (int i = 0; i < 14; i++) {
            Cartoon cartoon5 = new Cartoon();
            cartoon5.setEpisode(i + 1);
            if (i == 9 || i == 10 || i == 8) {
                String[] bit = new String[5];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] ="xbcq/" + (i + 1) + "/" + (j + 1)+".jpg";
                }
                cartoon5.setImage(bit);
            } else {
                String[] bit = new String[6];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] = "xbcq/" + (i + 1) + "/" + (j + 1) + ".jpg";
                }
                cartoon5.setImage(bit);
            }
            cartoons5.add(cartoon5);
        }
        // The sixth book has 12 episodes: episode 1 has 9 pages, episodes 3, 11 and 12 have 8, and
        // all others have 6.
        for (int i = 0; i < 12; i++) {
            Cartoon cartoon6 = new Cartoon();
            cartoon6.setEpisode(i + 1);
            if (i == 0) {
                String[] bit = new String[9];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] ="ymsf/" + (i + 1) + "/" + (j + 1)+".jpg";
                }
                cartoon6.setImage(bit);
            } else if (i == 10 || i == 11 || i == 2) {
                String[] bit = new String[8];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] ="ymsf/" + (i + 1) + "/" + (j + 1)+".jpg";
                }
                cartoon6.setImage(bit);
            } else {
                String[] bit = new String[6];
                for (int j = 0; j < bit.length; j++) {
                    bit[j] = "ymsf/" + (i + 1) + "/" + (j + 1) + ".jpg";
                }
                cartoon6.setImage(bit);
            }
            cartoons6.add(cartoon6);
        }
    }

    /**
     * Returns true for a click 1 to 499 ms after the last accepted one. For example, clicks at
     * 1000 and 1300 give false, then true. Because a rejected click leaves lastClickTime
     * unchanged, a further click at 1600 is accepted. A difference of 0 or less, such as when the
     * clock moves back, also counts as accepted and resets the timestamp.
     */
    public static boolean isFastDoubleClick() {
        boolean flag = false;
        long nowTime = System.currentTimeMillis();
        long d = nowTime - lastClickTime;
        if (0 < d && d < 500) {
            flag = true;
        } else {
            lastClickTime = nowTime;
        }
        return flag;
    }

    /**
     * Indices 0 to 5 pick a whole-work price, 6 picks the first-episode trial, and any other value
     * falls through to the all-works message; the chosen text is also kept in the message field.
     */
    private static String message(int i) {
        switch (i) {
            case 0:
                message = "您将以15元购买整部漫画";
                break;
            case 1:
                message = "您将以4元购买整部漫画";
                break;
            case 2:
                message = "您将以2元购买整部漫画";
                break;
            case 3:
                message = "您将以6元购买整部漫画";
                break;
            case 4:
                message = "您将以12元购买整部漫画";
                break;
            case 5:
                message = "您将以10元购买整部漫画";
                break;
            case 6:
                message = "您将以0.1元购买第一集进行试读";
                break;
            default:
                message = "您将以20元购买所有漫画";
                break;
        }
        return message;
    }

    /**
     * The builder is returned unshown so callers can add buttons before calling show(). Because
     * setCancelable(false) blocks back-press and outside-tap dismissal, closing the dialog depends
     * on the buttons the caller adds.
     */
    public static AlertDialog.Builder alDia(Context context, int i) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("购买信息").setMessage(message(i)).setCancelable(false);
        return alertDialog;
    }
}

/*
 * Shows list rows with an image, title, abstract and time. Rows whose item has a non-blank file
 * path also get a download button. A click shows the row's progress bar and starts a new thread
 * running download. That method fetches the file from a server into a folder on external storage
 * and advances the bar by bytes received. Every path through download ends in finishDownload,
 * which posts the final UI change back to the bar's thread. The only state shared between the row
 * and the worker thread is the captured ProgressBar.
 */
package com.fenlelin.lake.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlelin.lake.bean.Listitembean;
import com.fenlelin.lake.environmental.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ListAdapter extends BaseAdapter {
    private static final String TAG="ListAdapter";
    private List<Listitembean> mDatas;
    private Context context;

    public ListAdapter(List<Listitembean> mDatas,Context context) {
        this.mDatas = mDatas;
        this.context=context;
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Listitembean getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mDatas.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = view.findViewById(R.id.img_listitem);
            viewHolder.title=view.findViewById(R.id.tv_listitme_title);
            viewHolder.abstrat=view.findViewById(R.id.tv_listitme_s);
            viewHolder.time=view.findViewById(R.id.tv_listitme_t);
            viewHolder.btn_img_down=view.findViewById(R.id.btn_img_down);
            viewHolder.down_progress=view.findViewById(R.id.down_progress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hides the progress bar on each bind, so a recycled row does not show another item's
        // download.
        viewHolder.down_progress.setVisibility(View.GONE);
        viewHolder.image.setImageBitmap(mDatas.get(i).getImageview());
        viewHolder.title.setText(mDatas.get(i).getTitile());
        viewHolder.abstrat.setText(mDatas.get(i).getAbstrat());
        viewHolder.time.setText(mDatas.get(i).getTime());
        // Trimming makes a path of only spaces count as empty, which hides the button. getFilepath
        // must not return null here, or trim throws.
        final String path = mDatas.get(i).getFilepath().trim();
        // Copied into a final local so that the anonymous listener and thread can capture the bar
        // of this particular row.
        final ProgressBar progressBar=viewHolder.down_progress;
        if (!"".equals(path)){
            viewHolder.btn_img_down.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled row downloads the file of the
            // item it currently shows.
            viewHolder.btn_img_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick:path "+path );
                    progressBar.setVisibility(View.VISIBLE);
                    // Runs the download on its own thread, because Android rejects network access
                    // on the main thread. Each click starts a separate thread.
                    new Thread(new Runnable() {
                        public void run() {
                            download(path,progressBar);
                        }
                    }).start();

                }
            });
        }else{
            viewHolder.btn_img_down.setVisibility(View.GONE);
        }
        return view;
    }
    public static class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView abstrat;
        public TextView time;
        public LinearLayout btn_img_down;
        public ProgressBar down_progress;
    }

    //界面更新须在主线程执行
    private void finishDownload(final ProgressBar progressBar, final boolean failed) {
        // post queues the Runnable on the view's UI thread, since download calls this from a
        // worker thread. The bar is hidden in both outcomes, and failure only adds a toast.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    Toast.makeText(context,"下载失败！",Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void download(String filename, final ProgressBar progressBar) {
        // The base URL comes from the "lake.server" system property, falling back to the built-in
        // default. The filename is appended as-is, so "a.pdf" becomes base +
        // "TestDemo/uploadFile/a.pdf".
        String downloadUrl = System.getProperty("lake.server", "http://203.0.113.10:8080/")+"TestDemo/uploadFile/"+filename;
        // An empty name is reported as a failure at once, without opening a connection.
        if (filename.equals(null)||"".equals(filename)){
            finishDownload(progressBar, true);
        }else {
            InputStream is = null;
            OutputStream os = null;
            try {
                //1.Url URL统一资源定位符，就是我们常说的网址
                URL url = new URL(downloadUrl);
                //2.得到网络链接UrlConnection
                URLConnection conn = url.openConnection();
                //3.conn去读取网络的输入流（就是文件在网络中的输入流）
                is = conn.getInputStream();
                //4.要读取的文件有多大？
                int contentLength = conn.getContentLength();
                // getContentLength returns the Content-Length header value, or -1 when the server
                // does not send one.
                Log.e(TAG,"contentLength = " + contentLength);
                //5.设置进度条的最大进度
                progressBar.setMax(contentLength);
                // Starts the bar at zero with the content length as its maximum, so progress
                // equals the number of bytes written so far.
                progressBar.setProgress(0);
                //6.文件路径
                String dirName = Environment.getExternalStorageDirectory() + "/MyDownLoad/";
                // dirName ends in a separator. mkdir creates only the last folder level and relies
                // on external storage already existing.
                File file = new File(dirName);
                //文件夹是否存在？
                if (!file.exists()) {
                    //创建文件夹
                    file.mkdir();
                }
                // The server-side name is reused as the local file name inside the download
                // folder.
                String fileName = dirName + filename;
                //如果文件已存在，将其删除
                File file1 = new File(fileName);
                // Both paths are resolved canonically, so a name that climbs out of the folder is
                // rejected. For example, "../x" resolves to the storage root plus "/x", which does
                // not start with ".../MyDownLoad/". In that case the open stream is closed and a
                // failure is reported.
                if (!file1.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                    is.close();
                    finishDownload(progressBar, true);
                    return;
                }
                // An old copy is removed before it is written again.
                if (file1.exists()) {
                    file1.delete();
                }
                //7.下载（就是把数据读取出来，然后写入文件）
                byte[] bs = new byte[1024];//相当于一个容器，储存的是读出来的字节，再写到文件里
                int len;//读了多少个
                os = new FileOutputStream(fileName);
                int sum = 0;
                //循环不断的读
                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);//写
                    Log.e(TAG,"download:len "+len);
                    // Running byte total. For a 2500-byte file read as 1024, 1024 and 452 bytes,
                    // progress goes 1024, 2048, 2500 and ends at the maximum.
                    sum += len;
                    //设置进度条的当前进度
                    progressBar.setProgress(sum);
                }
                Log.e(TAG,"download-finish");
                //8.关闭
                os.close();
                is.close();
                finishDownload(progressBar, false);
            }catch (Exception e){
                // Any exception in the URL, connection, folder or write steps lands here.
                // Whichever streams were opened are closed, errors from closing are ignored, and
                // the failure toast is shown.
                e.printStackTrace();
                try {
                    if (os != null) os.close();
                    if (is != null) is.close();
                } catch (Exception e1) {
                }
                finishDownload(progressBar, true);
            }
        }
    }

}

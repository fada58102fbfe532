/*
 * Shows the photo whose file path arrives as extra "uri" and, on the button, starts the editor
 * with the same path under Constant.IMAGE.
 */
package lovi.partical.status.videomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Util.Constant;

/**
 * Shows the picked photo (extra "uri"); the button opens the editor with it.
 */
public class Previewactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Read once; the click lambda reuses it.
        final String path = getIntent().getStringExtra("uri");
        // When the decode gives null, the image view keeps its layout content.
        Bitmap bitmap = Constant.getBitmapFromLocalPath(path);
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.image_view)).setImageBitmap(bitmap);
        }
        findViewById(R.id.btn_edit).setOnClickListener(v -> {
            Intent intent = new Intent(this, PhotoEditing.class);
            // PhotoEditing reads this key in onCreate.
            intent.putExtra(Constant.IMAGE, path);
            startActivity(intent);
        });
    }
}

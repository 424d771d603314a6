/*
 * Carries the local File to upload beside the inherited map; the test uploads it and downloads it
 * back.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import java.io.File;

public class BoradUpLoadParams extends CommonParams {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}

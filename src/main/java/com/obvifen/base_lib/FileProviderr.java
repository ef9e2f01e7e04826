package com.obvifen.base_lib;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider (authority "<package>.fileprovider", paths in res/xml/file_paths.xml),
 * used to hand shared and captured image files to other apps as content:// URIs.
 */
public class FileProviderr extends FileProvider {
}

package com.quanoro.remover;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scan engine and its results. A scan walks external storage, keeps the files of the scan
 * type, and groups them by length and then by an MD5 digest of their bytes. Saved results live in
 * the ScanResultMaps: per type a map length -> duplicate files (group after group), and in its
 * hashMap the digest of each of those files by path.
 */
public class AppPrefs {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList(
            "mp3", "wav", "m4a", "aac", "ogg", "flac", "amr", "wma");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "mkv", "avi", "3gp", "mov", "webm", "flv", "wmv");
    private static final List<String> DOCUMENT_EXTENSIONS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "csv");

    private static final AppPrefs instance = new AppPrefs();

    private final ScanResultMaps resultMaps = new ScanResultMaps();
    private int scanType;
    private boolean scanning;
    private boolean interstitialPending;
    private boolean ratePending;
    /**
     * The last scan's duplicates (length -> files) and their digests (path -> digest), until
     * saveResults stores them.
     */
    private HashMap<Long, ArrayList<File>> scanDuplicates = new HashMap<>();
    private HashMap<String, String> scanDigests = new HashMap<>();

    private AppPrefs() {
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public void setScanType(int type) {
        scanType = type;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void setInterstitialPending(boolean pending) {
        interstitialPending = pending;
    }

    public void setRatePending(boolean pending) {
        ratePending = pending;
    }

    /**
     * Runs on the caller's thread and calls back on it when done.
     */
    public void scan(ScanCallback callback) {
        scanning = true;
        HashMap<Long, ArrayList<File>> byLength = new HashMap<>();
        collect(Environment.getExternalStorageDirectory(), byLength);

        HashMap<Long, ArrayList<File>> duplicates = new HashMap<>();
        HashMap<String, String> digests = new HashMap<>();
        for (Map.Entry<Long, ArrayList<File>> entry : byLength.entrySet()) {
            if (entry.getValue().size() < 2) {
                continue;
            }
            for (File file : entry.getValue()) {
                digests.put(file.getPath(), digest(file));
            }
            ArrayList<File> files = new ArrayList<>();
            for (ArrayList<File> group : groupByDigest(entry.getValue(), digests)) {
                files.addAll(group);
            }
            if (!files.isEmpty()) {
                duplicates.put(entry.getKey(), files);
            }
        }
        scanDuplicates = duplicates;
        scanDigests = digests;
        callback.onScanFinished();
    }

    /**
     * Stores the last scan's groups as the results of the given type.
     */
    @SuppressWarnings("unchecked")
    public void saveResults(int type) {
        setSavedMap(type, scanDuplicates);
        if (resultMaps.getHashMap() == null) {
            resultMaps.setHashMap(new HashMap<String, String>());
        }
        resultMaps.getHashMap().putAll(scanDigests);
    }

    /**
     * All duplicate files of the type, every file of every group.
     */
    public ArrayList<File> getResults(int type) {
        ArrayList<File> results = new ArrayList<>();
        for (ArrayList<File> group : getGroups(type)) {
            results.addAll(group);
        }
        return results;
    }

    /**
     * The list rows: per group its number (from 1) as an Integer, then a FileItem per file, the
     * first one unchecked so that one copy is kept.
     */
    public ArrayList<Object> getDuplicates(int type) {
        ArrayList<Object> items = new ArrayList<>();
        int number = 1;
        for (ArrayList<File> group : getGroups(type)) {
            items.add(number++);
            for (int i = 0; i < group.size(); i++) {
                FileItem item = new FileItem();
                item.setFile(group.get(i));
                if (i == 0) {
                    item.setChecked(false);
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The saved map of the type (the live object), or null when none is saved.
     */
    @SuppressWarnings("unchecked")
    HashMap<Long, ArrayList<File>> getSavedMap(int type) {
        switch (type) {
            case 1:
                return resultMaps.getPhotoMap();
            case 2:
                return resultMaps.getAudioMap();
            case 3:
                return resultMaps.getVideoMap();
            case 4:
                return resultMaps.getDocumentMap();
            default:
                return resultMaps.getArchiveMap();
        }
    }

    private void setSavedMap(int type, HashMap<Long, ArrayList<File>> map) {
        switch (type) {
            case 1:
                resultMaps.setPhotoMap(map);
                break;
            case 2:
                resultMaps.setAudioMap(map);
                break;
            case 3:
                resultMaps.setVideoMap(map);
                break;
            case 4:
                resultMaps.setDocumentMap(map);
                break;
            default:
                resultMaps.setArchiveMap(map);
                break;
        }
    }

    /**
     * Rebuilds the content groups of a saved type from its length buckets and the stored digests.
     * Groups left with fewer than two files (after deletes) are no longer duplicates.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<ArrayList<File>> getGroups(int type) {
        ArrayList<ArrayList<File>> groups = new ArrayList<>();
        HashMap<Long, ArrayList<File>> map = getSavedMap(type);
        if (map == null) {
            return groups;
        }
        for (ArrayList<File> bucket : map.values()) {
            groups.addAll(groupByDigest(bucket, resultMaps.getHashMap()));
        }
        return groups;
    }

    /**
     * The groups of two or more files with the same digest, in the files' order. Files without a
     * digest (unreadable) are left out.
     */
    private static ArrayList<ArrayList<File>> groupByDigest(List<File> files, Map<String, String> digests) {
        LinkedHashMap<String, ArrayList<File>> byDigest = new LinkedHashMap<>();
        for (File file : files) {
            String digest = digests.get(file.getPath());
            if (digest == null) {
                continue;
            }
            ArrayList<File> group = byDigest.get(digest);
            if (group == null) {
                group = new ArrayList<>();
                byDigest.put(digest, group);
            }
            group.add(file);
        }
        ArrayList<ArrayList<File>> groups = new ArrayList<>();
        for (ArrayList<File> group : byDigest.values()) {
            if (group.size() >= 2) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Adds the files of the scan type under dir to byLength; unreadable dirs are skipped.
     * Empty files are left out: they have no bytes to duplicate.
     */
    private void collect(File dir, HashMap<Long, ArrayList<File>> byLength) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, byLength);
            } else if (child.length() > 0 && isOfScanType(child)) {
                ArrayList<File> files = byLength.get(child.length());
                if (files == null) {
                    files = new ArrayList<>();
                    byLength.put(child.length(), files);
                }
                files.add(child);
            }
        }
    }

    private boolean isOfScanType(File file) {
        String extension = Utils.getExtension(file);
        switch (scanType) {
            case 1:
                return IMAGE_EXTENSIONS.contains(extension);
            case 2:
                return AUDIO_EXTENSIONS.contains(extension);
            case 3:
                return VIDEO_EXTENSIONS.contains(extension);
            case 4:
                return DOCUMENT_EXTENSIONS.contains(extension);
            default:
                return !IMAGE_EXTENSIONS.contains(extension) && !AUDIO_EXTENSIONS.contains(extension)
                        && !VIDEO_EXTENSIONS.contains(extension) && !DOCUMENT_EXTENSIONS.contains(extension);
        }
    }

    /**
     * MD5 of the file's bytes as hex, or null when the file cannot be read.
     */
    private static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}

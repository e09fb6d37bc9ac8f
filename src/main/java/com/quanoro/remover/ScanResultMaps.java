/*
 * Holds a set of raw, untyped HashMap fields with plain accessors and no logic, so callers decide
 * what the keys and values mean. Getters and setters pass the map reference itself, not a copy, so
 * a change made through one holder of that reference is seen by all. Fields start null and stay
 * null until assigned. For the object to be serialized, each map's keys and values must themselves
 * be serializable.
 */
package com.quanoro.remover;

import java.io.Serializable;
import java.util.HashMap;

public class ScanResultMaps implements Serializable {

    /**
     * With no declared serialVersionUID, Java computes one from the class shape, so adding,
     * removing or renaming a field stops instances serialized earlier from loading.
     */
    private HashMap photoMap;
    private HashMap videoMap;
    private HashMap audioMap;
    private HashMap documentMap;
    private HashMap archiveMap;
    private HashMap apkMap;
    /**
     * The fields ending in 2 are maps separate from their namesakes; each has its own accessors,
     * and nothing here copies between them.
     */
    private HashMap audioMap2;
    private HashMap documentMap2;
    private HashMap archiveMap2;
    private HashMap apkMap2;
    private HashMap fileSizeMap;
    private HashMap fileNameMap;
    private HashMap hashMap;
    private HashMap pathMap;
    private HashMap dateMap;
    /**
     * This class has no setter for sizeGroupMap, hashGroupMap, selectedMap, deletedMap,
     * extensionMap or lookupMap.
     */
    private HashMap sizeGroupMap;
    private HashMap hashGroupMap;
    private HashMap selectedMap;
    private HashMap ignoredMap;
    private HashMap keptMap;
    private HashMap deletedMap;
    private HashMap scanResultMap;
    private HashMap thumbnailMap;
    private HashMap checkedMap;
    private HashMap countMap;
    private HashMap timeMap;
    private HashMap extensionMap;
    private HashMap folderMap;
    private HashMap resultMap;
    private HashMap errorMap;
    private HashMap progressMap;
    private HashMap lookupMap;

    public HashMap getPhotoMap() {
        // Returns the stored reference, which may be null, so callers must check it before
        // iterating.
        return photoMap;
    }

    public HashMap getVideoMap() {
        return videoMap;
    }

    public HashMap getAudioMap() {
        return audioMap;
    }

    public HashMap getDocumentMap() {
        return documentMap;
    }

    public HashMap getArchiveMap() {
        return archiveMap;
    }

    public HashMap getApkMap() {
        return apkMap;
    }

    public HashMap getAudioMap2() {
        return audioMap2;
    }

    public HashMap getDocumentMap2() {
        return documentMap2;
    }

    public HashMap getArchiveMap2() {
        return archiveMap2;
    }

    public HashMap getApkMap2() {
        return apkMap2;
    }

    public HashMap getFileSizeMap() {
        return fileSizeMap;
    }

    public void setFileNameMap(HashMap fileNameMap) {
        // Keeps the caller's map itself, so that caller's later puts and removes show through
        // getFileNameMap.
        this.fileNameMap = fileNameMap;
    }

    public void setHashMap(HashMap hashMap) {
        this.hashMap = hashMap;
    }

    public void setPathMap(HashMap pathMap) {
        this.pathMap = pathMap;
    }

    public void setDateMap(HashMap dateMap) {
        this.dateMap = dateMap;
    }

    public void setIgnoredMap(HashMap ignoredMap) {
        this.ignoredMap = ignoredMap;
    }

    public void setKeptMap(HashMap keptMap) {
        this.keptMap = keptMap;
    }

    public void setScanResultMap(HashMap scanResultMap) {
        // Replacing the field leaves earlier references returned by getScanResultMap pointing at
        // the old map.
        this.scanResultMap = scanResultMap;
    }

    public void setThumbnailMap(HashMap thumbnailMap) {
        this.thumbnailMap = thumbnailMap;
    }

    public void setCheckedMap(HashMap checkedMap) {
        this.checkedMap = checkedMap;
    }

    public void setCountMap(HashMap countMap) {
        this.countMap = countMap;
    }

    public void setTimeMap(HashMap timeMap) {
        this.timeMap = timeMap;
    }

    public void setFolderMap(HashMap folderMap) {
        this.folderMap = folderMap;
    }

    public void setResultMap(HashMap resultMap) {
        this.resultMap = resultMap;
    }

    public void setErrorMap(HashMap errorMap) {
        this.errorMap = errorMap;
    }

    public void setProgressMap(HashMap progressMap) {
        this.progressMap = progressMap;
    }

    public void setPhotoMap(HashMap photoMap) {
        // null is accepted and resets the field; no check is made.
        this.photoMap = photoMap;
    }

    public void setVideoMap(HashMap videoMap) {
        this.videoMap = videoMap;
    }

    public void setAudioMap(HashMap audioMap) {
        this.audioMap = audioMap;
    }

    public HashMap getFileNameMap() {
        return fileNameMap;
    }

    public void setDocumentMap(HashMap documentMap) {
        this.documentMap = documentMap;
    }

    public void setArchiveMap(HashMap archiveMap) {
        this.archiveMap = archiveMap;
    }

    public void setApkMap(HashMap apkMap) {
        this.apkMap = apkMap;
    }

    public HashMap getHashMap() {
        // Returns the field hashMap and creates nothing, so the result is null until setHashMap
        // runs.
        return hashMap;
    }

    public void setAudioMap2(HashMap audioMap2) {
        this.audioMap2 = audioMap2;
    }

    public HashMap getPathMap() {
        return pathMap;
    }

    public void setDocumentMap2(HashMap documentMap2) {
        this.documentMap2 = documentMap2;
    }

    public HashMap getDateMap() {
        return dateMap;
    }

    public void setArchiveMap2(HashMap archiveMap2) {
        this.archiveMap2 = archiveMap2;
    }

    public HashMap getSizeGroupMap() {
        return sizeGroupMap;
    }

    public void setApkMap2(HashMap apkMap2) {
        this.apkMap2 = apkMap2;
    }

    public HashMap getHashGroupMap() {
        return hashGroupMap;
    }

    public void setFileSizeMap(HashMap fileSizeMap) {
        this.fileSizeMap = fileSizeMap;
    }

    public HashMap getSelectedMap() {
        return selectedMap;
    }

    public HashMap getIgnoredMap() {
        return ignoredMap;
    }

    public HashMap getKeptMap() {
        return keptMap;
    }

    public HashMap getDeletedMap() {
        return deletedMap;
    }

    public HashMap getScanResultMap() {
        return scanResultMap;
    }

    public HashMap getThumbnailMap() {
        return thumbnailMap;
    }

    public HashMap getCheckedMap() {
        return checkedMap;
    }

    public HashMap getCountMap() {
        return countMap;
    }

    public HashMap getTimeMap() {
        return timeMap;
    }

    public HashMap getExtensionMap() {
        return extensionMap;
    }

    public HashMap getFolderMap() {
        return folderMap;
    }

    public HashMap getResultMap() {
        return resultMap;
    }

    public HashMap getErrorMap() {
        return errorMap;
    }

    public HashMap getProgressMap() {
        return progressMap;
    }

    /**
     * Like every getter here, it returns the field directly and never creates a map on demand.
     */
    public HashMap getLookupMap() {
        return lookupMap;
    }
}

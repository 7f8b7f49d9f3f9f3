/*
 * Copies an uploaded file to a target path only after its type passes a comma-separated allow-list
 * and its size passes a limit. It returns an empty string on success or a message saying why the
 * upload failed.
 */
package com.jalritec.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 功能说明： 上传文件公共类
 */
public class UploadFile {
  /**
   * 功能：上传文件
   * @param uploadFile：request中传入的上传的文件
   * @param saveFile：保存到本地的路径，包含项目名称
   * @param fileType：要上传的文件类型
   * @param fileSize：要上传的文件大小
   * @param allowedTypes：允许上传的文件类型
   * @param MaximunSize：允许上传的文件最大范围，为-1时代表不限制上传文件大小
   */
  public static String upload(File uploadFile, String saveFile, String fileType, double fileSize, String allowedTypes, double MaximunSize) {

    String errString = "";
    try {
      // An allowedTypes of "" splits to one empty entry, which filterType reads as no restriction.
      boolean filterType = filterType(fileType, allowedTypes.split(","));
      if (filterType) {
        boolean filterSize = filterSize(fileSize, MaximunSize);
        if (filterSize) {
          // Both streams close when the block ends, even if the copy fails. Data moves in
          // 1024-byte chunks until read reports the end of the stream.
          try (FileOutputStream fos = new FileOutputStream(saveFile);
              FileInputStream fis = new FileInputStream(uploadFile)) {

            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
              fos.write(buffer, 0, len);
            }
          }
        }else{
          errString = "上传失败：文件大小超过限制！";
        }

      }else{
        errString = "上传失败：文件类型不符合要求！";
      }
    } catch (Exception e) {
      e.printStackTrace();
      errString = "上传失败：服务器发生内部错误！";
    }
    
    return errString;
  }
  /**
   * 功能：文件类型过滤函数，判断所要上传的文件类型，是否在允许文件类型范围内
   * @param fileType：所上传的文件类型
   * @param types：所允许的文件类型
   */
  public static boolean filterType(String fileType, String[] types) {
    // Any type passes when types is null or its first entry is empty. Otherwise the match is exact
    // and case-sensitive, so "jpg" does not match "JPG".
    if (types == null || "".equals(types[0])) {
      return true;
    }
    for (String type : types) {// 循环所允许的类型
      if (type.equals(fileType)) {
        return true;
      }
    }
    return false;
  }
  /**
   * 功能：文件大小过滤函数，判断所要上传的文件大小，是否在允许文件大小范围内
   * @param fileSize :上传文件的大小
   * @param MaximunSize：上传文件大小的限制，当为-1时代表不做限制
   */
  public static boolean filterSize(double fileSize, double MaximunSize) {
    //不做限制：
    if(MaximunSize == -1){
      return true;
    }
    // A size equal to the limit passes.
    if(fileSize <= MaximunSize){
      return true;
    }else{
      return false;
    }
    
  }
  public static void main(String[] args) {
   
  }

}

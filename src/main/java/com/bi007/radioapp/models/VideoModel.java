/*
 * Holds one lesson video: its id, unit number, lesson name, link, date added, the name of a linked
 * PDF file and a checked flag. Every value is a string except the flag.
 */
package com.bi007.radioapp.models;

public class VideoModel {
    String vid_id,unit_no,lession_name,link,date_add,pdf_file;
    /**
     * The flag is a boxed Boolean, so it can hold null, and unboxing the value returned by
     * getIs_checked would then throw.
     */
    Boolean is_checked;

    public String getVid_id() {
        return vid_id;
    }

    public void setVid_id(String vid_id) {
        this.vid_id = vid_id;
    }

    public String getUnit_no() {
        return unit_no;
    }

    public void setUnit_no(String unit_no) {
        this.unit_no = unit_no;
    }

    public String getLession_name() {
        return lession_name;
    }

    public void setLession_name(String lession_name) {
        this.lession_name = lession_name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate_add() {
        return date_add;
    }

    public void setDate_add(String date_add) {
        this.date_add = date_add;
    }

    public Boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(Boolean is_checked) {
        this.is_checked = is_checked;
    }

    /**
     * The checked flag is the sixth argument and the PDF file name comes last, stored in pdf_file.
     */
    public VideoModel(String vid_id, String unit_no, String lession_name, String link, String date_add, Boolean is_checked,String pdf) {
        this.vid_id = vid_id;
        this.unit_no = unit_no;
        this.lession_name = lession_name;
        this.link = link;
        this.date_add = date_add;
        this.is_checked = is_checked;
        this.pdf_file=pdf;
    }

    public String getPdf_file() {
        return pdf_file;
    }

    public void setPdf_file(String pdf_file) {
        this.pdf_file = pdf_file;
    }
}

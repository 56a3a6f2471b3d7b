/*
 * Extends ClassAndStudent with a group label and a selection flag, and can copy the shared class
 * and student fields from a plain ClassAndStudent.
 */
package com.entity;

public class CheckClassAndStudent extends ClassAndStudent {


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    /**
     * The getName method gives each constant's display label, while the groupName field itself is
     * a plain String.
     */
    public enum GroupName{
        CLASS("选择班级"),
        STUDENT("选择学员");

        String name;

        GroupName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private String groupName;
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 学生和班级数据通用
     */
    public void copy(ClassAndStudent classAndStudent){
        // Copies exactly six inherited properties; groupName and isSelected keep this object's
        // values, and a null argument throws NullPointerException.
        this.setClass_id(classAndStudent.getClass_id());
        this.setClass_name(classAndStudent.getClass_name());
        this.setClass_img(classAndStudent.getClass_img());
        this.setId(classAndStudent.getId());
        this.setNickname(classAndStudent.getNickname());
        this.setHeaderimg(classAndStudent.getHeaderimg());
    }
}

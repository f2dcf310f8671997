/*
 * Serializable record of six strings, each with a getter and a setter; the fields are also public,
 * so callers may skip the accessors. CategoryFragment reads content and fenlei from parsed essays,
 * and EssayListAdapter shows biaoti.
 */
package app.model2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the ID is computed from the class shape, and changing the
 * fields stops older serialized copies from being read back.
 */
public  class Essay implements Serializable {

    public String biaoti;
    public String fenlei;
    public String zuowen;
    public String nianji;
    public String zishu;
    public String content;
    public String getBiaoti(){return this.biaoti;}
    public String getFenlei(){return this.fenlei;}
    public String getZuowen(){return this.zuowen;}
    public String getNianji(){return  this.nianji ;}
    public String getZishu(){return  this.zishu ;}
    public String getContent(){return  this.content ;}

    public void setBiaoti(String str){this.biaoti=str;}
    public void setFenlei(String str){this.fenlei=str;}
    public void setZuowen(String str){this.zuowen=str;}
    public void setNianji(String str){this.nianji  =str;}
    public void setZishu(String str){this.zishu =str;}
    public void setContent(String str){this.content  =str;}


}

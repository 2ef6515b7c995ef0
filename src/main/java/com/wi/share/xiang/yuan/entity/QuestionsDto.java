package com.wi.share.xiang.yuan.entity;

/** 问答 */
public class QuestionsDto {
}

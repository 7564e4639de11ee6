package com.sytanex.app2.model;

/*
* Base interface for Conversation list
* */
public interface IConversation { }

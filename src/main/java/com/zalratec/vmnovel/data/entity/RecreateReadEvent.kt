package com.zalratec.vmnovel.data.entity

/**
 * 重新加载ReadActivity的通知
 */
class RecreateReadEvent

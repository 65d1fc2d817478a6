@echo off
start vmb
